/*
 * Serializable singleton route that opens the open source page in the settings navigation graph.
 */
package settings.navigation

import kotlinx.serialization.Serializable

@Serializable
object OpenSourcePage : SettingsScreen
