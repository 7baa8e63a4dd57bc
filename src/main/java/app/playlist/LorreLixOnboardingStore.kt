/*
 * Keeps one boolean flag recording whether onboarding was seen, in its own private
 * SharedPreferences file. It reads false until markOnboardingSeen stores true, and nothing here
 * sets it back to false.
 */
package app.playlist

import android.content.Context
import android.content.SharedPreferences
import datasource.FlagDataSource

internal class LorreLixOnboardingStore(
    context: Context
) : FlagDataSource {

    private val prefs: SharedPreferences = context.getSharedPreferences(
        "magic_playlist_onboarding",
        Context.MODE_PRIVATE
    )

    override fun isOnboardingSeen(): Boolean {
        return prefs.getBoolean(KEY_WAS_OPENED, false)
    }

    override fun markOnboardingSeen() {
        prefs.edit().putBoolean(KEY_WAS_OPENED, true).apply()
    }

    companion object {
        private const val KEY_WAS_OPENED = "was_magic_playlist_onboarding_seen"
    }
}
