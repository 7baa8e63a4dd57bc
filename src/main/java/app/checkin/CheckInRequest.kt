package app.checkin

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri

/**
 * One event for the device's check-in store: a tag (the feature), an event name, its version and
 * the fields added to it. [send] inserts it into the store's provider.
 */
class CheckInRequest(val tag: String, val ev: String, val version: String) {
    private val fields = LinkedHashMap<String, Any>()

    fun addField(key: String, value: Any): CheckInRequest = apply { fields[key] = value }

    /** The fields as the store keeps them: `[key=value;key=value;]`. */
    fun segment(): String = fields.entries.joinToString("", "[", "]") { "${it.key}=${it.value};" }

    /** Throws when the store is missing or refuses the event, so callers keep their data. */
    fun send(contentResolver: ContentResolver) {
        val values = ContentValues().apply {
            put(COLUMN_TAG, tag)
            put(COLUMN_EVENT, ev)
            put(COLUMN_VERSION, version)
            put(COLUMN_TIME, System.currentTimeMillis())
            put(COLUMN_SEGMENT, segment())
        }
        val store = contentResolver.acquireContentProviderClient(CONTENT_URI)
            ?: throw IllegalStateException("no check-in store")
        try {
            store.insert(CONTENT_URI, values) ?: throw IllegalStateException("check-in store refused $tag/$ev")
        } finally {
            store.close()
        }
    }

    companion object {
        const val AUTHORITY = "com.motorola.checkin"
        val CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY/events")
        const val COLUMN_TAG = "tag"
        const val COLUMN_EVENT = "event"
        const val COLUMN_VERSION = "version"
        const val COLUMN_TIME = "time"
        const val COLUMN_SEGMENT = "segment"
    }
}
