package provider

import feature.launchpad.FeatureSuggestion

/** A suggestion source that gives its suggestions by the name text to image writes it under. */
interface MediaCache : suggestion.MediaCache {
    suspend fun loadSuggestions(): List<FeatureSuggestion>

    override suspend fun fetchSuggestions(): List<FeatureSuggestion> = loadSuggestions()
}
