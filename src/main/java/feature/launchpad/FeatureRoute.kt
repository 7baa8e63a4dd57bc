/*
 * Describes where a launchpad feature leads: an activity started by an action string, or a
 * navigation graph id with a deep link.
 */
package feature.launchpad

import java.io.Serializable

sealed interface FeatureRoute : Serializable {
    data class LaunchActivity(val action: String) : FeatureRoute

    data class NavigateToFragment(val graphId: Int, val deepLink: String) : FeatureRoute {
        companion object {
            /** The names app.suggestions.TextToImageAction passes the fields under. */
            operator fun invoke(navId: Int, deeplinkUrl: String) = NavigateToFragment(navId, deeplinkUrl)
        }
    }
}
