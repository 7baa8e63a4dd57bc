package df

import android.content.Context

/**
 * The metrics events waiting for upload and the event schema that describes them. No schema ships
 * with the app, so [getEventSchema] gives null until one is stored.
 */
class MetricsDataSource private constructor(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    suspend fun getEventSchema(): String? = prefs.getString(KEY_SCHEMA, null)

    /** Drops the events waiting for upload. */
    fun flush() {
        prefs.edit().remove(KEY_EVENTS).apply()
    }

    companion object {
        private const val PREFS = "metrics_data"
        private const val KEY_SCHEMA = "event_schema"
        private const val KEY_EVENTS = "events"

        fun create(context: Context) = MetricsDataSource(context)
    }
}
