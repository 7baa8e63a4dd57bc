package playlist.repository

import com.motorola.welvozo.lorrelix.domain.model.MusicService

/**
 * The playlist feature's remote configuration (see RemoteConfigRepositoryImpl): whether the feature
 * is on, from the app (L1) and from the assistant's next move (L2), and which music services it
 * offers.
 */
interface MagicPlaylistRepository {
    suspend fun getNextMoveConfig(): Boolean?
    suspend fun getAttestationConfig(): Boolean?
    suspend fun getLastUpdated(): Long
    suspend fun isEnabled(): Boolean
    suspend fun isL1Enabled(): Boolean?
    suspend fun isL2Enabled(): Boolean?
    suspend fun getEnabledMusicServices(): List<MusicService>
}
