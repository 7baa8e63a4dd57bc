/*
 * Keeps two metrics settings, the back-end environment and the on/off switch, in a private
 * preferences file. Each is read and written through its own property, and the setters save
 * through the core-ktx edit block, which applies the change in the background.
 */
package df

import android.content.Context
import androidx.core.content.edit
import ef.Environment

/**
 * The metrics settings (back-end environment, metrics on or off), kept in the app's preferences;
 * read and written through com.motorola.metrics.provider.SettingsProvider.
 */
class SettingsDataSource private constructor(context: Context) {
    /**
     * Taken from the application context, so an instance never holds an activity.
     */
    private val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * The stored name must match an entry exactly; a missing or unknown name, such as "QA", gives
     * PRODUCTION.
     */
    var environment: Environment
        get() = prefs.getString(KEY_ENVIRONMENT, null)
            ?.let { name -> Environment.entries.firstOrNull { it.name == name } }
            ?: Environment.PRODUCTION
        set(value) = prefs.edit { putString(KEY_ENVIRONMENT, value.name) }

    /**
     * Metrics stay off until this is set to true.
     */
    var isMetricsEnabled: Boolean
        get() = prefs.getBoolean(KEY_METRICS_ENABLED, false)
        set(value) = prefs.edit { putBoolean(KEY_METRICS_ENABLED, value) }

    companion object {
        private const val PREFS = "metrics_settings"
        private const val KEY_ENVIRONMENT = "environment"
        private const val KEY_METRICS_ENABLED = "metrics_enabled"

        fun create(context: Context) = SettingsDataSource(context)
    }
}
