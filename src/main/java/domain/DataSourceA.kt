package domain

import app.launchpad.Feature
import app.launchpad.FeatureSuggestion
import app.launchpad.LaunchPadFeature
import kotlinx.coroutines.flow.Flow

/**
 * The features the start-up providers loaded and the assistant's suggestions for them, as the
 * dashboard grid and the LaunchPad read them (app.repository2.FeatureRepository).
 */
interface DataSourceA {
    fun getSuggestions(): Flow<List<FeatureSuggestion>>

    /** The enabled features, as dashboard cards. */
    fun getFilteredFeatures(): Flow<List<Feature>>

    /** The features that have a LaunchPad entry. */
    fun getMappedSuggestions(): Flow<List<LaunchPadFeature>>
}
