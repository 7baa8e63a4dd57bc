package app.mapper.remote

import com.motorola.welvozo.lorrelix.external.api.dordelin.model.MusicServiceListResponse
import com.motorola.welvozo.lorrelix.repository.model.APIResponse
import network.ErrorMapper

class MusicServiceListMapper : ErrorMapper {
    override fun map(input: Any): Any {
        // The unchecked cast throws ClassCastException for anything but a
        // MusicServiceListResponse.
        return toMusicServiceList(input as MusicServiceListResponse)
    }

    fun toMusicServiceList(response: MusicServiceListResponse): APIResponse.MusicServiceList {
        return APIResponse.MusicServiceList(response.services)
    }
}
