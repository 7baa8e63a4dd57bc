/*
 * Serializable launch pad entry pairing display resources and an entry-point string with a
 * serializable NavigationTarget.
 */
package app.launchpad

import java.io.Serializable

data class LaunchPadFeature(
    val analyticsId: String?,
    val featureTitleId: Int,
    val position: Int,
    val iconRes: Int,
    val iconBackground: Int?,
    val entryPointValue: String,
    val featureRoute: NavigationTarget
) : Serializable
