/*
 * Declares the Retrofit endpoints for creating playlists and for listing, authorizing and
 * unlinking linked music services. Each call sends a caller-supplied Authorization token. Each
 * path is built from an environment prefix, an API version that defaults to "v1", and the endpoint
 * segment. The prefix defaults to selectPrefix, which runs on every call that omits it. Each such
 * request therefore picks its environment afresh from the hardware check and logs the choice.
 */
package dordelin.api

import ai.operation.AppLogger
import android.util.Log
import com.motorola.welvozo.lorrelix.external.api.dordelin.model.CreatePlaylistCloudResponse
import com.motorola.welvozo.lorrelix.external.api.dordelin.model.MusicServiceListResponse
import com.motorola.welvozo.lorrelix.external.api.dordelin.model.ServiceAuthUrlResponse
import com.motorola.welvozo.lorrelix.external.api.dordelin.model.UnlinkMusicServiceResponse
import com.motorola.welvozo.lorrelix.repository.model.PlaylistPayload
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import security.hardware.HardwareSecurity

/**
 * Retrofit interface for the DordeLin API.
 */
interface DordeLinApi {

    /**
     * Paths use encoded = true so the slash in "stg/" stays literal. On non-secure hardware this
     * path resolves to stg/v1/playlist, and otherwise to v1/playlist.
     */
    @POST("{env}{version}/playlist")
    suspend fun createPlaylist(
        @Header("Authorization") attestationToken: String,
        @Path(encoded = true, value = "env") serverEnv: String = selectPrefix(),
        @Path(encoded = true, value = "version") version : String = "v1",
        @Body payload: PlaylistPayload
    ): Response<CreatePlaylistCloudResponse>


    @DELETE("{env}{version}/services/{service}")
    suspend fun unlinkMusicService(
        @Header("Authorization") attestationToken: String,
        @Path(encoded = true, value = "env") serverEnv: String = selectPrefix(),
        @Path(encoded = true, value = "service") service: String,
        @Path(encoded = true, value = "version") version : String = "v1"
    ): Response<UnlinkMusicServiceResponse>

    @GET("{env}{version}/services")
    suspend fun getLinkedMusicServices(
        @Header("Authorization") attestationToken: String,
        @Path(encoded = true, value = "env") serverEnv: String = selectPrefix(),
        @Path(encoded = true, value = "version") version : String = "v1"
    ): Response<MusicServiceListResponse>

    /**
     * Service comes after defaulted parameters, so Kotlin callers that rely on the defaults must
     * pass it by name. For service "x" on staging, the path is stg/v1/auth/x.
     */
    @GET("{env}{version}/auth/{service}")
    suspend fun getServiceAuthUrl(
        @Header("Authorization") attestationToken: String,
        @Path(encoded = true, value = "env") serverEnv: String = selectPrefix(),
        @Path(encoded = true, value = "version") version : String = "v1",
        @Path(encoded = true, value = "service") service: String
    ): Response<ServiceAuthUrlResponse>


    companion object DordeLinEnvironment {

        // An empty prefix selects production, "stg/" selects staging
        private fun selectPrefix(): String {
            val envPrefix = if( HardwareSecurity.instance.isSecureHardware() ) {
                ""
            } else{
                "stg/"
            }
            // Logs a readable environment name rather than the raw prefix, which is empty for
            // production.
            Log.i(AppLogger.LogTag(), "Selected environment for DordeLin: ${if (envPrefix.isEmpty()) "production" else "staging"}")
            return envPrefix
        }
    }
}
