/*
 * Settings route for logging in to a given music service, where SerialName fixes its serialized
 * type name regardless of package.
 */
package settings.navigation

import com.motorola.welvozo.lorrelix.domain.model.MusicService
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.motorola.welvozo.lorrelix.presentation.ui.settings.navigation.SettingsPages.SettingsLogin")
data class SettingsLogin(val service: MusicService) : SettingsScreen
