package app.feature

/**
 * Remote configuration and feature state (implemented by DefaultFeatureToggles). The per-feature
 * flags follow the general enabled state unless an implementation says otherwise.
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

    fun isSketchFeatureEnabled(): Boolean = isEnabled()
    fun isStickersEnabled(): Boolean = isEnabled()
    fun isPribeTorEnabled(): Boolean = isEnabled()
}
