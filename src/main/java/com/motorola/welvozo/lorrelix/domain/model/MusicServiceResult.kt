/*
 * Outcome of fetching music services: a list with each service's link state, or one of three
 * failure kinds.
 */
package com.motorola.welvozo.lorrelix.domain.model

sealed class MusicServiceResult {

    data class Success(
        val musicServices: List<MusicServiceInfo>
    ) : MusicServiceResult()

    sealed class Failure : MusicServiceResult() {
        data object MissingAuthentication : Failure()
        data object NoInternetConnection : Failure()
        data object UnknownFailure : Failure()
    }
}
