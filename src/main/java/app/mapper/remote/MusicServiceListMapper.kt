/*
 * Adapts a music service list response to APIResponse.MusicServiceList, passing the services
 * through unchanged. map and toMusicServiceList give the same result, so callers can use either
 * one.
 */
package app.mapper.remote

import com.motorola.welvozo.lorrelix.external.api.dordelin.model.MusicServiceListResponse
import com.motorola.welvozo.lorrelix.repository.model.APIResponse
import network.ErrorMapper

class MusicServiceListMapper : ErrorMapper<MusicServiceListResponse, APIResponse.MusicServiceList> {
    override fun map(input: MusicServiceListResponse): APIResponse.MusicServiceList {
        return toMusicServiceList(input)
    }

    fun toMusicServiceList(response: MusicServiceListResponse): APIResponse.MusicServiceList {
        return APIResponse.MusicServiceList(response.services)
    }
}
