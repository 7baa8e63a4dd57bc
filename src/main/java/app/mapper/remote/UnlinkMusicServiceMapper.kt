package app.mapper.remote

import com.motorola.welvozo.lorrelix.external.api.dordelin.model.UnlinkMusicServiceResponse
import com.motorola.welvozo.lorrelix.repository.model.APIResponse
import network.ErrorMapper

class UnlinkMusicServiceMapper : ErrorMapper {
    override fun map(input: Any): Any {
        // The unchecked cast throws ClassCastException for anything but an
        // UnlinkMusicServiceResponse.
        return toUnlinkResult(input as UnlinkMusicServiceResponse)
    }

    fun toUnlinkResult(response: UnlinkMusicServiceResponse): APIResponse.UnlinkMusicService {
        // The arguments are positional: deleteCount, then message.
        return APIResponse.UnlinkMusicService(response.deleteCount, response.message)
    }
}
