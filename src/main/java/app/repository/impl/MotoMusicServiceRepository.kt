/*
 * Calls DordeLinDataSource with the stored auth token and turns each APIResult into a domain
 * result for the music service feature. Every public method fetches the token through
 * getAuthToken, makes one data source call, then branches on Success, Failure, ConnectionFailure
 * or any other result type. createPlaylist and unlinkMusicService report problems as error values
 * carrying an HttpFailCode value or the server's own code and description. getLinkedMusicServices
 * returns a LinkedServiceResult.Failure object instead, and getServiceAuthUrl returns null.
 */
package app.repository.impl

import ai.operation.AppLogger
import android.util.Log
import datasource.AuthenticationTokenDataSource
import datasource.MotoCloudDataSource as DordeLinDataSource
import app.playlist.mapper.toPayload
import musicservice.MusicServiceRepository
import com.motorola.welvozo.lorrelix.domain.model.LinkedServiceResult
import com.motorola.welvozo.lorrelix.domain.model.MusicService
import com.motorola.welvozo.lorrelix.domain.model.Playlist
import com.motorola.welvozo.lorrelix.domain.model.PlaylistResult
import com.motorola.welvozo.lorrelix.domain.model.UnlinkServiceResult
import com.motorola.welvozo.lorrelix.repository.model.APIResponse
import com.motorola.welvozo.lorrelix.repository.model.APIResult
import com.motorola.welvozo.lorrelix.repository.model.HttpFailCode

/**
 * Turns DordeLinDataSource results into domain results. Every call sends the current auth token.
 */
class MotoMusicServiceRepository(
    private val dordeLinDataSource: DordeLinDataSource,
    private val authenticationTokenDataSource: AuthenticationTokenDataSource
) : MusicServiceRepository {
    
    /**
     * A missing token is replaced by an empty string, so the request is still sent rather than
     * skipped.
     */
    private fun getAuthToken(): String {
        return authenticationTokenDataSource.getAuthToken() ?: ""
    }
    
    override suspend fun getServiceAuthUrl(service: MusicService): String? {
        val response = dordeLinDataSource.getServiceAuthUrl(getAuthToken(), service.cloudName)
        
        // Only Success yields a URL. Failure is logged at debug level when AppLogger allows it,
        // and ConnectionFailure or any other result returns null without logging.
        return when (response) {
            is APIResult.Success -> {
                val serviceAuthUrl = response.response as APIResponse.ServiceAuthUrl
                serviceAuthUrl.url
            }
            is APIResult.Failure -> {
                if (AppLogger.isLoggable()) {
                    Log.d(
                        AppLogger.tag(), "Failed to get music service url - error: ${response.description}"
                    )
                }
                null
            }
            else -> null
        }
    }
    
    override suspend fun createPlaylist(
        playlist: Playlist,
    ): PlaylistResult<*> {
        val response = dordeLinDataSource.createPlaylist(
            getAuthToken(),
            playlist.toPayload()
        )
        
        return when (response) {
            is APIResult.Success -> {
                // Because this is a safe cast, a Success with a different payload type and a
                // Success with a null playlistId both become an INTERNAL_ERROR result rather than
                // a success.
                val result = response.response as? APIResponse.CreatePlaylistCloudResponse
                if (result != null && result.playlistId != null) {
                    // Missing tracks are reported as a count, so a response listing three missing
                    // tracks gives missingTracks = 3, while tracksAdded is passed on unchanged.
                    PlaylistResult.Success(
                        playlistId = result.playlistId,
                        tracksAdded = result.tracksAdded,
                        missingTracks = result.missingTracks.size
                    )
                } else {
                    PlaylistResult.Error(
                        HttpFailCode.INTERNAL_ERROR.value,
                        "Unknown error: Playlist ID is null"
                    )
                }
            }
            is APIResult.Failure -> {
                // Server failures keep the server's own code and description.
                PlaylistResult.Error(
                    response.code,
                    response.description
                )
            }
            is APIResult.ConnectionFailure -> {
                // Connection failures map to NO_NETWORK, so callers can tell being offline apart
                // from a server error.
                PlaylistResult.Error(
                    HttpFailCode.NO_NETWORK.value,
                    "No network connection"
                )
            }
            else -> {
                PlaylistResult.Error(
                    HttpFailCode.INTERNAL_ERROR.value,
                    "Unknown error: Unexpected API result type"
                )
            }
        }
    }
    override suspend fun unlinkMusicService(service: MusicService): UnlinkServiceResult<*> {
        val response = dordeLinDataSource.unlinkMusicService(getAuthToken(), service.cloudName)

        return when (response) {
            is APIResult.Success -> {
                val result = response.response as? APIResponse.UnlinkMusicService
                // A missing or mismatched payload counts as zero deletions. Only a positive count
                // is a success: deletedCount 2 gives Success(2), and 0 gives an INTERNAL_ERROR.
                val deletedCount = result?.deletedCount ?: 0
                if (deletedCount > 0) UnlinkServiceResult.Success(deletedCount)
                else UnlinkServiceResult.Error(HttpFailCode.INTERNAL_ERROR.value, "Unknown error: deleted service count is 0")
            }
            is APIResult.ConnectionFailure -> {
                Log.w(
                    AppLogger.tag(), "Failed to get music service list - no internet connection"
                )
                UnlinkServiceResult.Error(HttpFailCode.NO_NETWORK.value, "No network connection")
            }
            is APIResult.Failure -> {
                UnlinkServiceResult.Error(response.code, response.description)
            }
            else -> {
                UnlinkServiceResult.Error(
                    HttpFailCode.INTERNAL_ERROR.value,
                    "Unknown error: Unexpected API result type"
                )
            }
        }
    }
    
    override suspend fun getLinkedMusicServices(): LinkedServiceResult {
        val response = dordeLinDataSource.getLinkedMusicServices(getAuthToken())
        
        // The whole APIResult is logged before branching, but only when AppLogger reports that
        // logging is on. The warning logs below are not gated.
        if (AppLogger.isLoggable()) {
            Log.d(AppLogger.tag(), "getLinkedMusicServices, Result on getting linked services: $response")
        }
        
        return when (response) {
            is APIResult.Success -> {
                val serviceList = (response.response as APIResponse.MusicServiceList).services
                // Names for which MusicService.fromString returns null are dropped, so the
                // returned list can be shorter than the server's list.
                val services = serviceList.mapNotNull { MusicService.fromString(it) }
                LinkedServiceResult.Success(services)
            }
            is APIResult.ConnectionFailure -> {
                Log.w(
                    AppLogger.tag(), "Failed to get music service list - no internet connection"
                )
                LinkedServiceResult.Failure.NoInternetConnection
            }
            is APIResult.Failure -> {
                Log.w(
                    AppLogger.tag(), "Failed to get music service list - error: ${response.description}"
                )
                LinkedServiceResult.Failure.UnknownFailure
            }
            else -> {
                Log.w(AppLogger.tag(), "Failed to get music service list - unknown error: $response")
                LinkedServiceResult.Failure.UnknownFailure
            }
        }
    }
}
