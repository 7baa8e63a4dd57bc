/*
 * Converts each playlist model error to the playlist generation failure of the same name, with one
 * branch per case.
 */
package mapper

import com.motorola.welvozo.playlistmodel.model.PlaylistGenerationResult
import playlist.prompt.PlaylistResult2

/**
 * Turns the playlist model's error into the generation failure of the same name.
 */
class ResultMapper {
    /**
     * Seven errors map to seven failures. The when has no else, so a new error case has to be
     * added here before the code compiles.
     */
    fun map(error: PlaylistResult2.Error): PlaylistGenerationResult.Failure = when (error) {
        PlaylistResult2.Error.FeatureNotSupported -> PlaylistGenerationResult.Failure.FeatureNotSupported
        PlaylistResult2.Error.LimitReached -> PlaylistGenerationResult.Failure.LimitReached
        PlaylistResult2.Error.MissingAuthentication -> PlaylistGenerationResult.Failure.MissingAuthentication
        PlaylistResult2.Error.NoInternetConnection -> PlaylistGenerationResult.Failure.NoInternetConnection
        PlaylistResult2.Error.UnknownError -> PlaylistGenerationResult.Failure.UnknownError
        PlaylistResult2.Error.TypeNotSupported -> PlaylistGenerationResult.Failure.TypeNotSupported
        // InvalidInput passes straight through and is not merged with any other error.
        PlaylistResult2.Error.InvalidInput -> PlaylistGenerationResult.Failure.InvalidInput
    }
}
