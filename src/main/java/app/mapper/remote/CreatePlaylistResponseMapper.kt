/*
 * Flattens a cloud create-playlist response into the repository's APIResponse type. map satisfies
 * ErrorMapper by delegating to toCreatePlaylistResponse.
 */
package app.mapper.remote

import com.motorola.welvozo.lorrelix.external.api.dordelin.model.CreatePlaylistCloudResponse
import com.motorola.welvozo.lorrelix.repository.model.APIResponse
import network.ErrorMapper

class CreatePlaylistResponseMapper : ErrorMapper<CreatePlaylistCloudResponse, APIResponse.CreatePlaylistCloudResponse> {
    override fun map(input: CreatePlaylistCloudResponse): APIResponse.CreatePlaylistCloudResponse {
        return toCreatePlaylistResponse(input)
    }

    /**
     * success, engine and message are copied from the top level. playlistId, tracksAdded and
     * missingTracks are lifted out of the nested data object, which is dereferenced without a null
     * check.
     */
    fun toCreatePlaylistResponse(response: CreatePlaylistCloudResponse): APIResponse.CreatePlaylistCloudResponse {
        return APIResponse.CreatePlaylistCloudResponse(
            success = response.success,
            engine = response.engine,
            message = response.message,
            playlistId = response.data.playlistId,
            tracksAdded = response.data.tracksAdded,
            missingTracks = response.data.missingTracks
        )
    }
}
