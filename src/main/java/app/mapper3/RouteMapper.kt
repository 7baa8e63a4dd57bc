/*
 * Maps domain routes to navigation targets, copying the action or the graph id and deep link.
 */
package app.mapper3

import app.launchpad.NavigationTarget
import feature.launchpad.FeatureRoute

class RouteMapper {
    /**
     * With no else branch, a new route subtype fails to compile until handled here.
     */
    fun mapRoute(route: FeatureRoute): NavigationTarget =
        when (route) {
            is FeatureRoute.LaunchActivity -> NavigationTarget.LaunchActivity(route.action)
            is FeatureRoute.NavigateToFragment ->
                NavigationTarget.NavigateToFragment(
                    graphId = route.graphId,
                    deepLink = route.deepLink,
                )
        }
}
