package features

/**
 * Loads the feature list from the feature providers into the feature data source.
 */
interface FeaturesLoader {
    fun load()
}
