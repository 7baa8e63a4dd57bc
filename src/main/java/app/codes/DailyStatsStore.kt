/*
 * Keeps counters for the status codes in StatusCodes.codes in the "DailyStats" preference store,
 * reading and clearing only those keys that are present, with both operations synchronized on the
 * instance.
 */
package app.codes

import android.content.Context
import android.util.Log
import app.analytics3.CounterPreferenceStore
import logging.LogTag

class DailyStatsStore(context: Context) :
    CounterPreferenceStore(context, "DailyStats") {
    override val name: String
        get() = "DailyStats"

    @Synchronized
    override fun clearPersistedData() {
        if (LogTag.isEnabled) Log.d(
            LogTag.tag,
            "clearPersistedData"
        )
        val editor = preferences.edit()

        StatusCodes.codes
            .filter { preferences.contains(it) }
            .forEach { key ->
                editor.remove(key)
            }

        // commit() writes synchronously and returns false when the write fails; the failure is
        // only logged, so callers can't tell the keys were kept.
        if (!editor.commit()) Log.w(LogTag.tag, "clearPersistedData, clear failed")
    }

    @Synchronized
    override fun getPersistedData(): Map<String, Long?> {
        val data: MutableMap<String, Long?> = HashMap()
        StatusCodes.codes
            .filter { preferences.contains(it) }
            .forEach { key ->
                val value: Long = preferences.getLong(key, 0)
                data[key] = value
            }
        return data
    }

    fun remove(key: String) = incrementKey(key)

}
