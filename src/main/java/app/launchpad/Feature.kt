/*
 * Holds one feature's identifiers, display resource IDs, position, and a target package and intent
 * action.
 */
package app.launchpad

data class Feature(
    val featureId: String,
    val analyticsId: String?,
    val featureTitleId: Int,
    val position: Int,
    val iconRes: Int,
    val iconBackground: Int?,
    val appPackage: String,
    val intentAction: String
)
