/*
 * Backs FirstRunGate with a flag in private shared preferences: a missing key reads as true, and
 * markFirstTimeDone stores false.
 */
package app.firstrun

import android.content.Context
import androidx.core.content.edit
import app.access.FirstRunGate

class FirstRunPrefs(context: Context) : FirstRunGate {

    private val prefs =
        context.getSharedPreferences(
            "style_sync_file",
            Context.MODE_PRIVATE
        )

    private companion object {
        private const val KEY_FIRST_RUN = "is_first_time_access"
    }

    /* ✅ First-run detection */
    override fun isFirstTimeAccess(): Boolean =
        prefs.getBoolean(KEY_FIRST_RUN, true)

    /* ✅ Mark first access as done */
    override fun markFirstTimeDone() {
        // The androidx edit helper applies the change asynchronously by default.
        prefs.edit { putBoolean(KEY_FIRST_RUN, false) }
    }
}
