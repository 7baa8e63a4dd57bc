package app.repository2

import domain.DataSourceA
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.mapper3.FeatureMapper
import app.mapper3.FeatureSuggestionMapper
import app.launchpad.Feature as FeatureItem
import app.launchpad.FeatureSuggestion
import app.launchpad.LaunchPadFeature
import di.codes.FeatureDataSource
import suggestion.MediaCache

class FeatureRepository(
    private val featureDataSource: FeatureDataSource,
    private val featureMapper: FeatureMapper,
    private val suggestionProviders: List<MediaCache>,
    private val suggestionMapper: FeatureSuggestionMapper
) : DataSourceA {
    /**
     * Emits a growing, de-duplicated list each time a provider finishes, so providers' arrival
     * order is not fixed.
     */
    override fun getSuggestions(): Flow<List<FeatureSuggestion>> = channelFlow {
        val currentSuggestions = linkedSetOf<FeatureSuggestion>()
        val lock = Mutex()
        suggestionProviders.forEach { suggestionProvider ->
            launch(Dispatchers.Default) {
                val suggestionFeatures = suggestionProvider.fetchSuggestions()
                // Providers run in parallel, so the shared set is guarded
                lock.withLock {
                    // The linked set drops repeats but keeps first-insertion order.
                    currentSuggestions.addAll(suggestionMapper.mapFeatureSuggestions(suggestionFeatures))
                    // Sent under the same lock (a Mutex, as send may suspend), so a smaller
                    // snapshot never arrives after a larger one; the flow ends once every
                    // launched provider completes.
                    send(currentSuggestions.toList())
                }
            }
        }
    }

    override fun getFilteredFeatures(): Flow<List<FeatureItem>> =
        featureDataSource.getFeatures().map { features ->
            // Keep only enabled features
            val enabledFeatures = features.filter { it.isEnabled }
            featureMapper.mapFeatures(enabledFeatures)
        }

    /**
     * Unlike getFilteredFeatures, this maps every feature, including disabled ones.
     */
    override fun getMappedSuggestions(): Flow<List<LaunchPadFeature>> =
        featureDataSource.getFeatures().map { features ->
            featureMapper.mapFeaturesWithRoutes(features)
        }
}
