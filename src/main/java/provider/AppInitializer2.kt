package provider

import feature.launchpad.LaunchpadFeature

/**
 * A feature provider: gives the feature's launcher card, or null when it offers none. The
 * start-up FeatureLoader gathers every one bound in Koin.
 */
interface AppInitializer2 {
    suspend fun initialize(): LaunchpadFeature? = createAction()

    /** The name app.suggestions.TextToImageAction gives [initialize]; a provider overrides one of the two. */
    suspend fun createAction(): LaunchpadFeature? = null
}
