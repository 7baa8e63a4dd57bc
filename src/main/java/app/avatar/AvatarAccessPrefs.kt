package app.avatar

import android.content.Context
import androidx.core.content.edit
import app.avatar.domain.AvatarAccess

/**
 * Implements accessor methods to the avatar first-time access shared preferences.
 */
class AvatarAccessPrefs(context: Context) : app.access.AccessDataSource {
    private companion object {
        private const val ARG_AVATAR_FILE = "photo_to_avatar_file"
        private const val ARG_FIRST_TIME_AVATAR_KEY = "is_first_time_avatar_access"
    }

    /**
     * A private preferences file that holds only the avatar first-time flag.
     */
    private val sharedPrefs =
        context.getSharedPreferences(ARG_AVATAR_FILE, Context.MODE_PRIVATE)

    /**
     * Updates the first time avatar access status in shared pref.
     */
    override fun markFirstTimeAvatarAccessShown() {
        // Only false is ever written. A missing key reads as true, so the first-time UI shows
        // again after app data is cleared.
        sharedPrefs.edit { putBoolean(ARG_FIRST_TIME_AVATAR_KEY, false) }
    }

    /**
     * Retrieves whether we should show the avatar first-time access UI.
     */
    override fun isFirstTimeAvatarAccess(): Boolean =
        sharedPrefs.getBoolean(ARG_FIRST_TIME_AVATAR_KEY, true)
}
