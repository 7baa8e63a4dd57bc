/*
 * Turns launchpad feature data into UI models in two ways. One is a field-for-field copy of every
 * feature. The other keeps only features that have both a launchpad icon and a route, and
 * delegates route conversion to RouteMapper.
 */
package app.mapper3

import app.launchpad.Feature as FeatureItem
import app.launchpad.LaunchPadFeature
import feature.launchpad.LaunchpadFeature

class FeatureMapper(
    private val routeMapper: RouteMapper,
) {
    /**
     * Keeps list size and order, producing one item per input with values copied unchanged.
     */
    fun mapFeatures(features: List<LaunchpadFeature>): List<FeatureItem> =
        features.map {
            FeatureItem(
                featureId = it.featureId,
                analyticsId = it.analyticsId,
                featureTitleId = it.featureTitleId,
                position = it.position,
                iconRes = it.iconRes,
                iconBackground = it.iconBackground,
                appPackage = it.appPackage,
                intentAction = it.intentAction,
            )
        }

    /**
     * Uses the launchpad-specific position, background and icon, and passes featureId through as
     * entryPointValue.
     */
    fun mapFeaturesWithRoutes(features: List<LaunchpadFeature>): List<LaunchPadFeature> =
        features.mapNotNull { feature ->
            val iconRes = feature.launchPadIcon
            val route = feature.launchPadFeatureRoute

            // mapNotNull drops a feature if either value is null, so the output can be shorter;
            // three inputs where one route is null give two results.
            if (iconRes == null || route == null) {
                null
            } else {
                LaunchPadFeature(
                    analyticsId = feature.analyticsId,
                    featureTitleId = feature.featureTitleId,
                    position = feature.launchPadPosition,
                    iconRes = iconRes,
                    iconBackground = feature.launchPadBackground,
                    entryPointValue = feature.featureId,
                    featureRoute = routeMapper.mapRoute(route),
                )
            }
        }
}
