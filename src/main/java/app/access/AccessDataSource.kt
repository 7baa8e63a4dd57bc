package app.access

import app.avatar.domain.AvatarAccess

/**
 * The photo-to-avatar first-use gate as the avatar repository calls it (implemented by
 * app.avatar.AvatarAccessPrefs): access stays open until the first-use screen was shown.
 */
interface AccessDataSource : AvatarAccess {
    fun hasAccess(): Boolean = isFirstTimeAvatarAccess()

    fun refresh() = markFirstTimeAvatarAccessShown()
}
