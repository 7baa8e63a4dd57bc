/*
 * Holds a suggested feature: its key, a description and free-form extras whose values may be null.
 */
package feature.launchpad

data class FeatureSuggestion(
    val featureKey: String,
    val description: String,
    val extras: Map<String, Any?>
) {
    companion object {
        /** The names app.suggestions.TextToImageSuggestionProvider passes the fields under. */
        operator fun invoke(featureName: String, actionTitle: String, extras: Map<String, Any?>) =
            FeatureSuggestion(featureName, actionTitle, extras)
    }
}
