/*
 * Data for one launchpad entry: enablement, ids, title and icon resources, app package, intent
 * action and an optional route.
 */
package feature.launchpad

data class LaunchpadFeature(
    val isEnabled: Boolean,
    val featureId: String,
    val analyticsId: String?,
    val featureTitleId: Int,
    val position: Int,
    val iconRes: Int,
    val iconBackground: Int?,
    val appPackage: String,
    val intentAction: String,
    val launchPadPosition: Int,
    val launchPadIcon: Int?,
    val launchPadBackground: Int?,
    val launchPadFeatureRoute: FeatureRoute?
)
