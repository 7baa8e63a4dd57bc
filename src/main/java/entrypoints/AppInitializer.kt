package entrypoints

import feature.launchpad.LaunchpadFeature
import provider.AppInitializer2

/** A feature provider that gives its launcher card as its entry point (photo to avatar). */
interface AppInitializer : AppInitializer2 {
    suspend fun getEntryPoint(): LaunchpadFeature?

    override suspend fun initialize(): LaunchpadFeature? = getEntryPoint()
}
