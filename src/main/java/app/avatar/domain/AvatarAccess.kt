package app.avatar.domain

/**
 * Whether the photo-to-avatar first-time access screen is still to be shown (implemented by
 * app.avatar.AvatarAccessPrefs).
 */
interface AvatarAccess {
    fun markFirstTimeAvatarAccessShown()
    fun isFirstTimeAvatarAccess(): Boolean
}
