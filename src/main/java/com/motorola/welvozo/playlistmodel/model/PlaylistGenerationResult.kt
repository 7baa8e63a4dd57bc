package com.motorola.welvozo.playlistmodel.model

/**
 * Represents the possible outcomes of a playlist generation attempt.
 */
sealed class PlaylistGenerationResult {

    /**
     * Represents a successful playlist generation.
     *
     * @property playlist The generated [Playlist].
     */
    data class Success(val playlist: Playlist) : PlaylistGenerationResult()

    /**
     * Represents a failure in the generation process.
     */
    sealed class Failure : PlaylistGenerationResult() {

        /**
         * The input was invalid.
         */
        data object InvalidInput : Failure()

        /**
         * Authentication is missing.
         */
        data object MissingAuthentication : Failure()

        /**
         * The requested type is not supported.
         */
        data object TypeNotSupported : Failure()

        /**
         * The usage limit was reached.
         */
        data object LimitReached : Failure()

        /**
         * The feature is not supported.
         */
        data object FeatureNotSupported : Failure()

        /**
         * No internet connection.
         */
        data object NoInternetConnection : Failure()

        /**
         * An unknown or unexpected error occurred.
         */
        data object UnknownError : Failure()
    }
}
