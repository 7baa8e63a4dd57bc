package feature.launchpad

/**
 * Extras values may be null, and equality compares map contents.
 */
data class FeatureSuggestion(
    val featureKey: String,
    val description: String,
    val extras: Map<String, Any?>
)
