/*
 * Either an activity intent action, or a navigation graph ID with deep link.
 */
package app.launchpad

import java.io.Serializable

sealed interface NavigationTarget : Serializable {
    data class LaunchActivity(val action: String) : NavigationTarget
    data class NavigateToFragment(val graphId: Int, val deepLink: String) : NavigationTarget
}
