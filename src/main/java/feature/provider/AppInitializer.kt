package feature.provider

import feature.launchpad.LaunchpadFeature
import provider.AppInitializer2

/** A feature provider that gives its launcher card by the style-sync name. */
interface AppInitializer : AppInitializer2 {
    suspend fun syncStyle(): LaunchpadFeature

    override suspend fun initialize(): LaunchpadFeature? = syncStyle()
}
