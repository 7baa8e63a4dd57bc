/*
 * Exposes the repository's filtered feature stream, re-sorting each emitted list so collectors get
 * features by ascending position.
 */
package app.feature2

import domain.DataSourceA as FeatureRepository
import app.launchpad.Feature as FeatureItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FeatureFlowProvider(
    private val featureRepository: FeatureRepository
) {
    fun features(): Flow<List<FeatureItem>> =
        featureRepository.getFilteredFeatures()
            .map { items ->
                items.sortedBy { it.position }
            }
}
