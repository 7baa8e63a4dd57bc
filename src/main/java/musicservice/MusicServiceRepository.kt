/*
 * Declares the suspend calls the playlist features use to link and unlink music services, list the
 * linked ones and create playlists.
 */
package musicservice

import com.motorola.welvozo.lorrelix.domain.model.LinkedServiceResult
import com.motorola.welvozo.lorrelix.domain.model.MusicService
import com.motorola.welvozo.lorrelix.domain.model.Playlist
import com.motorola.welvozo.lorrelix.domain.model.PlaylistResult
import com.motorola.welvozo.lorrelix.domain.model.UnlinkServiceResult

/**
 * The playlist cloud: linking music services and creating playlists (see MotoMusicServiceRepository).
 */
interface MusicServiceRepository {
    /**
     * The return type is nullable, so callers must handle the case where no address comes back.
     */
    suspend fun getServiceAuthUrl(service: MusicService): String?
    suspend fun createPlaylist(playlist: Playlist): PlaylistResult<*>
    /**
     * The result is star-projected, so callers check the outcome without a fixed payload type.
     */
    suspend fun unlinkMusicService(service: MusicService): UnlinkServiceResult<*>
    suspend fun getLinkedMusicServices(): LinkedServiceResult
}
