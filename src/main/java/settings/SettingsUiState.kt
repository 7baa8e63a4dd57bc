package settings

import android.graphics.Bitmap
import com.motorola.welvozo.lorrelix.presentation.ui.model.PresentableMusicService

/**
 * [SettingsUiState] is the representation of the state of the settings screen at any
 * given point in time.
 *
 * Parameters:
 * - [urlToLoad] denotes the URL the login web view should load.
 * - [error] is not `null` if an error has occurred and the UI should communicate this
 * back to the user.
 * - [isUserSignedIn] is a flag to denote whether the user is signed in, or `null` if not known.
 * - [profilePicture] is the bitmap showing the user's profile picture, if any.
 * - [availableServices] is the list of services that can be used.
 * - [isLoadingServices] lets the UI know whether or not the given services are being loaded.
 * - [isServiceLoading] lets the UI know whether or not a service is loading.
 */
data class SettingsUiState(
    val urlToLoad: String = "",
    val error: String? = null,
    val isUserSignedIn: Boolean? = null,
    val profilePicture: Bitmap? = null,
    val availableServices: List<PresentableMusicService>? = listOf(),
    val isLoadingServices: Boolean = true,
    val isServiceLoading: Boolean = false
)
