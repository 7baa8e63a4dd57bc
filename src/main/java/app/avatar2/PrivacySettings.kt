/*
 * Implements PlaylistPreferences by passing privacy-flag writes and reads straight to
 * ContentRepository, keeping no state of its own.
 */
package app.avatar2

import app.content.ContentRepository
import app.playlist.PlaylistPreferences

class PrivacySettings(
    private val dataSource: ContentRepository,
) : PlaylistPreferences {

    override fun setPrivacyEnabled(enabled: Boolean) {
        dataSource.savePrivacy(enabled)
    }

    override fun isPrivacyEnabled(): Boolean {
        return dataSource.loadPrivacy()
    }
}
