/*
 * Adapts an unlink response to APIResponse.UnlinkMusicService, carrying over the delete count and
 * message. map delegates to toUnlinkResult.
 */
package app.mapper.remote

import com.motorola.welvozo.lorrelix.external.api.dordelin.model.UnlinkMusicServiceResponse
import com.motorola.welvozo.lorrelix.repository.model.APIResponse
import network.ErrorMapper

class UnlinkMusicServiceMapper : ErrorMapper<UnlinkMusicServiceResponse, APIResponse.UnlinkMusicService> {
    override fun map(input: UnlinkMusicServiceResponse): APIResponse.UnlinkMusicService {
        return toUnlinkResult(input)
    }

    fun toUnlinkResult(response: UnlinkMusicServiceResponse): APIResponse.UnlinkMusicService {
        // Arguments are positional: the delete count comes first, then the message, matching the
        // constructor's order.
        return APIResponse.UnlinkMusicService(response.deleteCount, response.message)
    }
}
