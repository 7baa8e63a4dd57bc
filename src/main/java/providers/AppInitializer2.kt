package providers

import feature.launchpad.LaunchpadFeature

/** A feature provider that gives its launcher card as its launch action (text to sticker). */
interface AppInitializer2 : provider.AppInitializer2 {
    suspend fun createLaunchAction(): LaunchpadFeature

    override suspend fun initialize(): LaunchpadFeature? = createLaunchAction()
}
