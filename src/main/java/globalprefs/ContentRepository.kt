package globalprefs

import android.content.Context
import androidx.core.content.edit

/** An app-wide stored flag (app.repository2.SharedPrefsFlagRepository), kept in its own preferences file. */
class ContentRepository(context: Context) {
    private val prefs = context.getSharedPreferences("global_prefs", Context.MODE_PRIVATE)

    fun isEnabled(): Boolean = prefs.getBoolean(KEY_ENABLED, false)

    fun setEnabled(enabled: Boolean) = prefs.edit { putBoolean(KEY_ENABLED, enabled) }

    private companion object {
        const val KEY_ENABLED = "enabled"
    }
}
