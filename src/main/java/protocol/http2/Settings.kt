/*
 * Stores up to ten integer settings in an array plus a bitmask marking which slots were set, so an
 * unset slot differs from one set to zero. Getters for slots 1, 4, 5 and 7 return the value only
 * when flagged, else a fixed or caller-given fallback; mergeFrom copies only the other instance's
 * flagged slots over this one.
 */
package protocol.http2

/**
 * Holds up to ten integer settings. Each slot is flagged as present once a value is set for it.
 */
class Settings {
    /**
     * Bit i set means slot i holds a value; setting slots 1 and 7 gives 2 + 128 = 130.
     */
    private var presentFlags: Int = 0
    private val values = IntArray(10)

    fun valueAt(i: Int): Int = values[i]

    fun getSlot1OrDefault(): Int {
        return if (isPresent(SETTINGS_HEADER_TABLE_SIZE)) values[SETTINGS_HEADER_TABLE_SIZE] else -1
    }

    fun getSlot7OrDefault(): Int {
        return if (isPresent(SETTINGS_INITIAL_WINDOW_SIZE)) values[SETTINGS_INITIAL_WINDOW_SIZE] else 65535
    }

    fun getSlot4OrDefault(): Int {
        return if (isPresent(SETTINGS_MAX_CONCURRENT_STREAMS)) values[SETTINGS_MAX_CONCURRENT_STREAMS] else Int.MAX_VALUE
    }

    fun getSlot5OrDefault(i: Int): Int {
        return if (isPresent(SETTINGS_MAX_FRAME_SIZE)) values[SETTINGS_MAX_FRAME_SIZE] else i
    }

    fun isPresent(i: Int): Boolean {
        return presentFlags and (1 shl i) != 0
    }

    fun mergeFrom(other: Settings) {
        for (i in 0 until API_SIZE) {
            if (other.isPresent(i)) {
                setValue(i, other.valueAt(i))
            }
        }
    }

    fun setValue(i: Int, value: Int): Settings {
        // An index outside 0..9 changes nothing; either way this is returned for chaining.
        if (i >= 0 && i < values.size) {
            presentFlags = presentFlags or (1 shl i)
            values[i] = value
        }
        return this
    }

    fun presentCount(): Int = Integer.bitCount(presentFlags)

    companion object {
        const val API_SIZE = 10
        const val SETTINGS_HEADER_TABLE_SIZE = 1
        const val SETTINGS_MAX_CONCURRENT_STREAMS = 4
        const val SETTINGS_MAX_FRAME_SIZE = 5
        const val SETTINGS_INITIAL_WINDOW_SIZE = 7
    }
}
