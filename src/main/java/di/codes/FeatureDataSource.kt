package di.codes

import feature.launchpad.LaunchpadFeature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the feature list that the start-up FeatureLoader gathers from the feature providers, and
 * emits it to the dashboard and the LaunchPad. One instance is shared (a Koin single).
 */
class FeatureDataSource {
    private val features = MutableStateFlow<List<LaunchpadFeature>>(emptyList())

    /** Providers that have no feature to offer answer null; those are left out. */
    fun saveFeatures(features: List<LaunchpadFeature?>) {
        this.features.value = features.filterNotNull()
    }

    fun getFeatures(): Flow<List<LaunchpadFeature>> = features.asStateFlow()
}
