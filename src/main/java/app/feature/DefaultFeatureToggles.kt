/*
 * Implements CacheService with fixed answers and no I/O. Every is-check except isLocked returns
 * true, and every fetch returns false. The nullable config getters return true, never null.
 */
package app.feature

class DefaultFeatureToggles : CacheService {

    override fun isOnline(): Boolean {
        return true
    }

    override fun isLocked(): Boolean {
        return false
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun isStable(): Boolean {
        return true
    }

    override fun isVisible(): Boolean {
        return true
    }

    override fun isSupported(): Boolean {
        return true
    }

    /**
     * Returns at once without suspending, so callers never wait on this path.
     */
    override suspend fun fetchTrial(): Boolean {
        return false
    }

    override suspend fun fetchOffer(): Boolean {
        return false
    }

    override suspend fun fetchLicense(): Boolean {
        return false
    }

    override suspend fun fetchPremium(): Boolean {
        return false
    }

    override suspend fun fetchConsent(): Boolean {
        return false
    }

    override fun isImageGenerationEnabled(): Boolean = true

    override fun isStickersEnabled(): Boolean = true

    override fun isPribeTorEnabled(): Boolean = true

    override fun isSketchFeatureEnabled(): Boolean = true

    /**
     * The nullable return type allows null as an "unknown" answer, but this implementation always
     * answers true.
     */
    override suspend fun isAmazonMusicEnabled(): Boolean? = true

    override suspend fun isSpotifyEnabled(): Boolean? = true

    override suspend fun getNextMoveConfig(): Boolean? = true

    override suspend fun getAttestationConfig(): Boolean? = true

    /** Never fetched: these answers are fixed. */
    override suspend fun getLastUpdated(): Long = 0L
}
