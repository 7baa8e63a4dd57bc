package app.launchpad

/**
 * The extras map is untyped, so both its keys and its values may hold anything.
 */
data class FeatureSuggestion(
    val featureKey: String,
    val description: String,
    val extras: Map<Any, Any>
)
