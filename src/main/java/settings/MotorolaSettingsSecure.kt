package settings

import android.content.Context
import android.provider.Settings

/**
 * Reads the device's secure settings, e.g. the AI assistant's language ("moto_ai_lang").
 */
class MotorolaSettingsSecure(private val context: Context) {
    fun get(name: String): String? = Settings.Secure.getString(context.contentResolver, name)
}
