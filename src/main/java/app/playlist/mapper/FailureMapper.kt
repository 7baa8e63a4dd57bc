/*
 * Translates each playlist-model failure into the domain failure of the same name, one to one
 * across seven cases.
 */
package app.playlist.mapper

import com.motorola.welvozo.lorrelix.domain.model.PlaylistGenerationResult
import com.motorola.welvozo.playlistmodel.model.PlaylistGenerationResult.Failure

class FailureMapper {

    fun map(result: Failure): PlaylistGenerationResult.Failure {
        // This when expression has no else branch, so it compiles only while every Failure case is
        // listed. A new case must get a mapping here before the code builds.
        return when(result) {
            Failure.UnknownError -> PlaylistGenerationResult.Failure.UnknownError
            Failure.MissingAuthentication -> PlaylistGenerationResult.Failure.MissingAuthentication
            Failure.NoInternetConnection -> PlaylistGenerationResult.Failure.NoInternetConnection
            Failure.InvalidInput -> PlaylistGenerationResult.Failure.InvalidInput
            Failure.FeatureNotSupported -> PlaylistGenerationResult.Failure.FeatureNotSupported
            Failure.TypeNotSupported -> PlaylistGenerationResult.Failure.TypeNotSupported
            Failure.LimitReached -> PlaylistGenerationResult.Failure.LimitReached
        }
    }
}
