package suggestion

import feature.launchpad.FeatureSuggestion

/**
 * A feature's source of suggestions for the LaunchPad row (the assistant's next moves for that
 * feature). app.repository2.FeatureRepository asks every registered one.
 */
interface MediaCache {
    suspend fun fetchSuggestions(): List<FeatureSuggestion>
}
