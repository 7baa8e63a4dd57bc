package app.content

import android.content.Context
import androidx.core.content.edit

/**
 * The terms acceptance of photo to avatar (privacy) and of style sync (flag), kept in private
 * preferences.
 */
class ContentRepository(context: Context) {
    private val preferences = context.getSharedPreferences("photo_content_prefs", Context.MODE_PRIVATE)

    fun savePrivacy(enabled: Boolean) = preferences.edit { putBoolean(KEY_PRIVACY, enabled) }

    fun loadPrivacy(): Boolean = preferences.getBoolean(KEY_PRIVACY, false)

    fun saveFlag(enabled: Boolean) = preferences.edit { putBoolean(KEY_FLAG, enabled) }

    fun loadFlag(): Boolean = preferences.getBoolean(KEY_FLAG, false)

    private companion object {
        const val KEY_PRIVACY = "pta_terms_accepted"
        const val KEY_FLAG = "ss_terms_accepted"
    }
}
