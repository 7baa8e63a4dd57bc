/*
 * Loads a one-time snapshot of the repository's mapped suggestions, sorted by ascending position.
 */
package app.feature2

import domain.DataSourceA as FeatureRepository
import app.launchpad.LaunchPadFeature
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class FeatureListLoader(
    private val featureRepository: FeatureRepository
) {
    /**
     * first() suspends until the first list arrives and then stops collecting; a flow that
     * completes without emitting makes it throw NoSuchElementException.
     */
    suspend fun loadFeatures(): List<LaunchPadFeature> =
        featureRepository.getMappedSuggestions()
            .map { items ->
                items.sortedBy { it.position }
            }
            .first()
}
