/*
 * Exposes cached remote-config values as a MagicPlaylistRepository, delegating each read to the
 * CacheService. Most methods forward a single value directly. getEnabledMusicServices is the
 * exception: it combines the two per-service flags into a list.
 */
package app.repository.impl

import app.feature.CacheService
import playlist.repository.MagicPlaylistRepository
import com.motorola.welvozo.lorrelix.domain.model.MusicService

class RemoteConfigRepositoryImpl(
    private val remoteConfigPreferences: CacheService
): MagicPlaylistRepository {

    override suspend fun getNextMoveConfig() = remoteConfigPreferences.getNextMoveConfig()
    override suspend fun getAttestationConfig() = remoteConfigPreferences.getAttestationConfig()
    override suspend fun getLastUpdated(): Long = remoteConfigPreferences.getLastUpdated()
    override suspend fun isEnabled(): Boolean = remoteConfigPreferences.isEnabled()
    /** Started from the app (L1) follows the feature flag; from the assistant (L2), the next-move flag. */
    override suspend fun isL1Enabled(): Boolean? = isEnabled()
    /**
     * The L2 flag is the next-move config itself, so both methods answer from the same cached
     * value.
     */
    override suspend fun isL2Enabled(): Boolean? = getNextMoveConfig()
    override suspend fun getEnabledMusicServices(): List<MusicService> {
        val services = buildList {
            // Only an explicit true adds a service; null and false both leave it out. Spotify,
            // when enabled, always comes before Amazon Music, and with neither flag set the list
            // is empty.
            if (isSpotifyEnabled() == true) add(MusicService.SPOTIFY)
            if (isAmazonMusicEnabled() == true) add(MusicService.AMAZON_MUSIC)
        }
        return services
    }
    suspend fun isAmazonMusicEnabled(): Boolean? = remoteConfigPreferences.isAmazonMusicEnabled()
    suspend fun isSpotifyEnabled(): Boolean? = remoteConfigPreferences.isSpotifyEnabled()
}
