/*
 * Lists failure categories as plain constants that carry no extra data.
 */
package com.motorola.welvozo.lorrelix.domain.model

sealed class LinkedServiceResult {
    data class Success(
        val musicServices: List<MusicService>,
    ) : LinkedServiceResult()

    /**
     * Each failure is a singleton data object that carries no data.
     */
    sealed class Failure : LinkedServiceResult() {
        data object MissingAuthentication : Failure()

        data object NoInternetConnection : Failure()

        data object UnknownFailure : Failure()
    }
}
