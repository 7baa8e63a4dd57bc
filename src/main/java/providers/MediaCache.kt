package providers

import feature.launchpad.FeatureSuggestion

/** A suggestion source that gives its suggestions by the name text to sticker writes it under. */
interface MediaCache : suggestion.MediaCache {
    suspend fun createSuggestions(): List<FeatureSuggestion>

    override suspend fun fetchSuggestions(): List<FeatureSuggestion> = createSuggestions()
}
