package app.launchpad

/**
 * The extras map is keyed by name, as the suggestion providers and NextMove hold it.
 */
data class FeatureSuggestion(
    val featureKey: String,
    val description: String,
    val extras: Map<String, Any?>
)
