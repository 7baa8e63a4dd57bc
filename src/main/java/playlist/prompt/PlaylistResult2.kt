/*
 * Outcome of a playlist request: a Success carrying the playlist and its usage limits, or one of
 * several fixed Error objects.
 */
package playlist.prompt

import com.motorola.welvozo.playlistmodel.model.Playlist
import com.motorola.welvozo.playlistmodel.model.UsageLimits

sealed class PlaylistResult2 {
    /**
     * Sealed, so a when over Error must cover all seven cases.
     */
    sealed class Error : PlaylistResult2() {
        data object FeatureNotSupported : Error()
        data object LimitReached : Error()
        data object MissingAuthentication : Error()
        data object NoInternetConnection : Error()
        data object UnknownError : Error()
        data object TypeNotSupported : Error()
        data object InvalidInput : Error()
    }

    data class Success(val playlist: Playlist, val usageLimits: UsageLimits) : PlaylistResult2()
}
