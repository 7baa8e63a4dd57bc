package playlist.repository

import com.motorola.welvozo.lorrelix.domain.model.MusicService

/**
 * The playlist feature's remote configuration (see RemoteConfigRepositoryImpl): whether the feature
 * is on and which music services it offers.
 */
interface MagicPlaylistRepository {
    suspend fun isEnabled(): Boolean
    suspend fun getEnabledMusicServices(): List<MusicService>
}
