/*
 * Sealed root for settings routes, which lets serialization encode each subtype polymorphically
 * under a fixed name.
 */
package settings.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.motorola.welvozo.lorrelix.presentation.ui.settings.navigation.SettingsPages.SettingsScreen")
sealed interface SettingsScreen
