/*
 * Copies each domain feature suggestion into the app-layer suggestion type, keeping key,
 * description, extras and list order.
 */
package app.mapper3

import feature.launchpad.FeatureSuggestion

class FeatureSuggestionMapper {
    fun mapFeatureSuggestions(featureSuggestions: List<FeatureSuggestion>): List<app.launchpad.FeatureSuggestion> =
        featureSuggestions.map {
            app.launchpad.FeatureSuggestion(
                featureKey = it.featureKey,
                description = it.description,
                extras = it.extras,
            )
        }
}
