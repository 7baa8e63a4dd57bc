package app.playlist

/**
 * Whether the photo-to-avatar terms were accepted (implemented by app.avatar2.PrivacySettings);
 * the view model calls isAccepted/setAccepted.
 */
interface PlaylistPreferences {
    fun setPrivacyEnabled(enabled: Boolean)

    fun isPrivacyEnabled(): Boolean

    fun isAccepted(): Boolean = isPrivacyEnabled()

    fun setAccepted(accepted: Boolean) = setPrivacyEnabled(accepted)
}
