package app.playlist

import app.image2.UsageLimits
import kotlinx.coroutines.flow.Flow
import verification.result.VerificationResult

/**
 * Photo to avatar's repository (implemented by app.avatar2.AvatarGenerator). The view model and
 * the launchpad entry call it by the names at the bottom, which forward to the repository's own.
 */
interface SettingsRepository {
    /** Asks the service for the current allowance again. */
    fun start()

    fun stop()

    suspend fun isAvailable(): Boolean

    fun observeUsageLimits(): Flow<UsageLimits?>

    fun refreshAccess()

    suspend fun generateAvatars(attachmentId: String): VerificationResult

    fun hasAccess(): Boolean

    fun avatarState(): Flow<UsageLimits?> = observeUsageLimits()

    fun isReady(): Boolean = hasAccess()

    fun discard() = refreshAccess()

    /** Called when the allowance was not known: asks for it again. */
    fun cancel() = start()

    fun release() = stop()

    suspend fun generateAvatar(attachmentId: String): VerificationResult = generateAvatars(attachmentId)

    suspend fun isPhotoToAvatarEnabled(): Boolean = isAvailable()
}
