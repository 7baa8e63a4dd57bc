/*
 * Outcome of generating a playlist: the playlist on success, or one of seven failure reasons.
 */
package com.motorola.welvozo.lorrelix.domain.model

sealed class PlaylistGenerationResult {
    data class Success(val playlist: Playlist) : PlaylistGenerationResult()

    /**
     * Because the class is sealed, an exhaustive when must cover all seven objects or add an else
     * branch.
     */
    sealed class Failure : PlaylistGenerationResult() {
        data object FeatureNotSupported : Failure()
        data object InvalidInput : Failure()
        data object LimitReached : Failure()
        data object MissingAuthentication : Failure()
        data object NoInternetConnection : Failure()
        data object UnknownError : Failure()
        data object TypeNotSupported : Failure()
    }
}
