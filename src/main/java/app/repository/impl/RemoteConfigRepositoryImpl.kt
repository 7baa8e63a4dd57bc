package app.repository.impl

import app.feature.CacheService
import app.repository.LorreLixRepository
import com.motorola.welvozo.lorrelix.domain.model.MusicService

/**
 * Every value is read from the cache service. Nothing here fetches remote config itself.
 */
class RemoteConfigRepositoryImpl(
    private val remoteConfigPreferences: CacheService
): LorreLixRepository {

    override suspend fun getNextMoveConfig() = remoteConfigPreferences.getNextMoveConfig()
    override suspend fun getAttestationConfig() = remoteConfigPreferences.getAttestationConfig()
    override suspend fun getLastUpdated(): Long = remoteConfigPreferences.getLastUpdated()
    override suspend fun isEnabled(): Boolean = remoteConfigPreferences.isEnabled()
    /**
     * A null flag counts as disabled, so the list is empty when neither flag is true. The order
     * follows the checks below.
     */
    override suspend fun getEnabledMusicServices(): List<MusicService> {
        val services = buildList {
            if (isSpotifyEnabled() == true) add(MusicService.SPOTIFY)
            if (isAmazonMusicEnabled() == true) add(MusicService.AMAZON_MUSIC)
        }
        return services
    }
    suspend fun isAmazonMusicEnabled(): Boolean? = remoteConfigPreferences.isAmazonMusicEnabled()
    suspend fun isSpotifyEnabled(): Boolean? = remoteConfigPreferences.isSpotifyEnabled()
}
