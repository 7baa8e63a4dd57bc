package app.playlist.network

import com.motorola.welvozo.lorrelix.repository.model.APIResult
import com.motorola.welvozo.lorrelix.repository.model.PlaylistPayload
import datasource.MotoCloudDataSource
import app.mapper.remote.CreatePlaylistResponseMapper
import app.mapper.remote.MusicServiceListMapper
import app.mapper.remote.ServiceAuthUrlMapper
import app.mapper.remote.UnlinkMusicServiceMapper
import network.ErrorResponseParser
import remote.apiCall
import remote.execute

/**
 * Remote data source backed by the Moto Cloud service.
 */
class PlaylistRemoteDataSource(
    private val dordeLinServiceProvider: DordeLinServiceProvider
) : MotoCloudDataSource {

    /**
     * This requests the auth URL for the service named by serviceId and maps the reply with
     * ServiceAuthUrlMapper.
     */
    override suspend fun fetchPlaylistItems(accessToken: String, serviceId: String): APIResult {
        return execute(
            request = apiCall {
                // When getService() returns null, the block yields null and no service call is
                // made.
                dordeLinServiceProvider.getService()?.getServiceAuthUrl(
                    authorization = toAuthHeader(accessToken),
                    serviceName = serviceId,
                )
            },
            mapper = ServiceAuthUrlMapper(),
            errorParser = ErrorResponseParser(),
        )
    }

    override suspend fun fetchPlaylist(accessToken: String): APIResult {
        return execute(
            request = apiCall {
                // Only the access token is sent; the reply lists linked music services.
                dordeLinServiceProvider.getService()?.getLinkedMusicServices(
                    authorization = toAuthHeader(accessToken),
                )
            },
            mapper = MusicServiceListMapper(),
            errorParser = ErrorResponseParser(),
        )
    }

    override suspend fun fetchPlaylistSongs(accessToken: String, playlistId: String): APIResult {
        return execute(
            request = apiCall {
                // The playlistId is sent as the service name of an unlink request, and the reply
                // is read by UnlinkMusicServiceMapper.
                dordeLinServiceProvider.getService()?.unlinkMusicService(
                    authorization = toAuthHeader(accessToken),
                    serviceName = playlistId,
                )
            },
            mapper = UnlinkMusicServiceMapper(),
            errorParser = ErrorResponseParser(),
        )
    }

    override suspend fun createPlaylist(accessToken: String, payload: PlaylistPayload): APIResult {
        return execute(
            request = apiCall {
                // The auth header is passed by position, so it must stay the first argument.
                dordeLinServiceProvider.getService()?.createPlaylist(
                    toAuthHeader(accessToken),
                    payload = payload,
                )
            },
            mapper = CreatePlaylistResponseMapper(),
            errorParser = ErrorResponseParser(),
        )
    }

    /**
     * Builds the Authorization header value for the given access token.
     */
    private fun toAuthHeader(token: String): String = "Bearer $token"

}
