/*
 * Models the save-playlist lifecycle as idle, loading, saved or failed singletons, plus
 * ErrorStatus, which carries an ErrorType and an optional message and service name.
 */
package app.playlist.save

import com.motorola.welvozo.lorrelix.domain.model.ErrorType

sealed class PlaylistStatus {
    object IdleStatus : PlaylistStatus()
    object LoadingStatus : PlaylistStatus()
    object SavedStatus : PlaylistStatus()
    object FailedStatus : PlaylistStatus()

    data class ErrorStatus(
        val errorType: ErrorType,
        val message: String? = null,
        val serviceName: String? = null
    ) : PlaylistStatus()
}
