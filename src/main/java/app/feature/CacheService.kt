package app.feature

/**
 * The remote feature flags as last cached on the device: which features the back end lets this
 * device offer, plus the status checks of [DefaultFeatureToggles].
 */
interface CacheService {
    fun isOnline(): Boolean
    fun isLocked(): Boolean
    fun isEnabled(): Boolean
    fun isStable(): Boolean
    fun isVisible(): Boolean
    fun isSupported(): Boolean
    suspend fun fetchTrial(): Boolean
    suspend fun fetchOffer(): Boolean
    suspend fun fetchLicense(): Boolean
    suspend fun fetchPremium(): Boolean
    suspend fun fetchConsent(): Boolean

    fun isImageGenerationEnabled(): Boolean
    fun isStickersEnabled(): Boolean
    fun isPribeTorEnabled(): Boolean
    fun isSketchFeatureEnabled(): Boolean

    /** The playlist feature's flags: its music services, the assistant's next move, attestation. */
    suspend fun isAmazonMusicEnabled(): Boolean?
    suspend fun isSpotifyEnabled(): Boolean?
    suspend fun getNextMoveConfig(): Boolean?
    suspend fun getAttestationConfig(): Boolean?
    suspend fun getLastUpdated(): Long
}
