package content

import android.content.Context
import androidx.core.content.edit

/**
 * Whether the user accepted the sketch-to-image terms, kept in shared preferences.
 */
class ContentRepository(context: Context) {
    private val preferences = context.getSharedPreferences("sti_content_prefs", Context.MODE_PRIVATE)

    fun isStiEnabled(): Boolean = preferences.getBoolean("sti_terms_accepted", false)

    fun setStiEnabled(enabled: Boolean) = preferences.edit { putBoolean("sti_terms_accepted", enabled) }
}
