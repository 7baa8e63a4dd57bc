package datasource

import com.motorola.welvozo.lorrelix.repository.model.APIResult
import com.motorola.welvozo.lorrelix.repository.model.PlaylistPayload

/**
 * The playlist cloud's endpoints, each called with the cloud access token
 * (see app.playlist.network.PlaylistRemoteDataSource).
 */
interface MotoCloudDataSource {
    suspend fun getServiceAuthUrl(accessToken: String, serviceName: String): APIResult
    suspend fun getLinkedMusicServices(accessToken: String): APIResult
    suspend fun unlinkMusicService(accessToken: String, serviceName: String): APIResult
    suspend fun createPlaylist(accessToken: String, payload: PlaylistPayload): APIResult
}
