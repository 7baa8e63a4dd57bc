/*
 * Implements MotoCloudDataSource by sending music-service and playlist calls through the service
 * returned by dordeLinServiceProvider. Each method turns the access token into a bearer header and
 * puts the service call inside wrapRequest. It then hands that to runRequest with a mapper for
 * that reply and a new ErrorResponseParser, and returns the resulting APIResult. The provider is
 * the only state held.
 */
package app.playlist.network

import com.motorola.welvozo.lorrelix.repository.model.APIResult
import com.motorola.welvozo.lorrelix.repository.model.PlaylistPayload
import datasource.MotoCloudDataSource
import app.mapper.remote.CreatePlaylistResponseMapper
import app.mapper.remote.MusicServiceListMapper
import app.mapper.remote.ServiceAuthUrlMapper
import app.mapper.remote.UnlinkMusicServiceMapper
import network.ErrorResponseParser
import app.response.wrapRequest
import remote.runRequest

/**
 * Remote data source backed by the Moto Cloud service.
 */
class PlaylistRemoteDataSource(
    private val dordeLinServiceProvider: DordeLinServiceProvider
) : MotoCloudDataSource {

    /**
     * This requests the auth URL for the service named by serviceName and maps the reply with
     * ServiceAuthUrlMapper.
     */
    override suspend fun getServiceAuthUrl(accessToken: String, serviceName: String): APIResult {
        return runRequest(
            request = wrapRequest {
                // getService is called again on every request; if it returns null, the safe call
                // skips the request and the lambda yields null instead of throwing.
                dordeLinServiceProvider.getService()?.getServiceAuthUrl(
                    attestationToken = toAuthHeader(accessToken),
                    service = serviceName,
                )
            },
            mapper = ServiceAuthUrlMapper(),
            errorParser = ErrorResponseParser(),
        )
    }

    /**
     * Takes only the token, with no service name, and MusicServiceListMapper reads the reply.
     */
    override suspend fun getLinkedMusicServices(accessToken: String): APIResult {
        return runRequest(
            request = wrapRequest {
                dordeLinServiceProvider.getService()?.getLinkedMusicServices(
                    attestationToken = toAuthHeader(accessToken),
                )
            },
            mapper = MusicServiceListMapper(),
            errorParser = ErrorResponseParser(),
        )
    }

    /**
     * Sends serviceName unchanged as the service argument, the same way getServiceAuthUrl does.
     */
    override suspend fun unlinkMusicService(accessToken: String, serviceName: String): APIResult {
        return runRequest(
            request = wrapRequest {
                // The reply is read by UnlinkMusicServiceMapper.
                dordeLinServiceProvider.getService()?.unlinkMusicService(
                    attestationToken = toAuthHeader(accessToken),
                    service = serviceName,
                )
            },
            mapper = UnlinkMusicServiceMapper(),
            errorParser = ErrorResponseParser(),
        )
    }

    override suspend fun createPlaylist(accessToken: String, payload: PlaylistPayload): APIResult {
        return runRequest(
            request = wrapRequest {
                // The header is passed by position before the named payload, so it must stay the
                // first argument; a token "abc" is sent as "Bearer abc".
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
