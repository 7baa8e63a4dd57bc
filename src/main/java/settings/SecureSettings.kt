package settings

import android.content.Context
import android.provider.Settings

/** Reads the device's secure settings (e.g. `moto_ai_lang`, the language the AI answers in). */
class SecureSettings(private val context: Context) {
    fun getString(name: String): String? = Settings.Secure.getString(context.contentResolver, name)

    fun get(name: String): String? = getString(name)
}

/** The same settings under the name the playlist manager uses. */
typealias MotorolaSettingsSecure = SecureSettings
