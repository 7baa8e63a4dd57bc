/*
 * Serializable singleton route for the settings home page; the sub pages look it up to share its
 * view model.
 */
package settings.navigation

import kotlinx.serialization.Serializable

@Serializable
object SettingsPage : SettingsScreen
