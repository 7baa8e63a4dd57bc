/*
 * Shows an error card for a given ErrorType and turns its one button into navigation, finishing
 * the activity, opening settings or reloading the start screen. ErrorScreen chooses between a
 * loading shimmer and ErrorContent. ErrorContent maps the error type to a title, a message and an
 * action list, and ErrorContainer stacks ErrorHeader, ErrorMessageBox and ErrorActionRow inside a
 * rounded container. A retry with nothing on the back stack calls loadStartScreen and sets
 * isRetrying. A LaunchedEffect then waits for the view model's next non-null screen and navigates
 * to it.
 */
package app.ui.error

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.playlist.prompt.LocalPlaylistPrompt
import app.lorrelix.viewmodel.StartScreenViewModel
import app.modal.modalConfigLocal
import app.modal.updateModalConfig
import app.resources.Strings
import app.ui.textcontainer.PrimaryButton
import app.ui.textcontainer.RoundedTextContainer
import app.ui.textcontainer.ShimmerPromptInputContent
import com.motorola.welvozo.lorrelix.domain.model.ErrorType
import com.motorola.welvozo.lorrelix.domain.model.ModalScreens
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Each branch passes a one-element action list, so the row below always lays out a single button
 * for these error types. The callbacks are only wrapped, not called, here; the caller decides what
 * each one does.
 */
@Composable
private fun ErrorContent(
    errorType: ErrorType,
    errorMessage: String?,
    trackName: String?,
    onTryAgain: () -> Unit,
    onClose: () -> Unit,
    onAddSongsToPlaylist: () -> Unit,
    onOpenSettings: () -> Unit
) {
    when (errorType) {
        ErrorType.GENERIC -> {
            ErrorContainer(
                stringResource(Strings.ERROR_GENERIC_TITLE),
                stringResource(Strings.ERROR_GENERIC_MESSAGE),
                listOf(ErrorAction(stringResource(Strings.TRY_AGAIN)) { onTryAgain.invoke() })
            )
        }

        // A timeout gets the same no-connection title and message as a missing network, and the
        // same retry action.
        ErrorType.TIMEOUT, ErrorType.NO_NETWORK -> {
            ErrorContainer(
                stringResource(Strings.NO_INTERNET_CONNECTION),
                stringResource(Strings.ALL_REQUIRES_WIFI),
                listOf(ErrorAction(stringResource(Strings.TRY_AGAIN)) { onTryAgain.invoke() })
            )
        }

        ErrorType.NO_TRACKS_FOUND -> {
            // A null trackName falls back to the default custom-track name, which is then
            // formatted into both the title and the message.
            val trackDisplayName = trackName ?: stringResource(Strings.CUSTOM_TRACK_DEFAULT_NAME)
            ErrorContainer(
                stringResource(Strings.ERROR_NO_TRACKS_FOUND_TITLE, trackDisplayName),
                stringResource(Strings.ERROR_NO_TRACKS_FOUND_MESSAGE, trackDisplayName),
                listOf(ErrorAction(stringResource(Strings.ADD_TO_PLAYLIST)) { onAddSongsToPlaylist.invoke() })
            )
        }

        // Here the only action is onClose, which in ErrorScreen finishes the hosting activity
        // instead of retrying.
        ErrorType.UNPROCESSABLE_ENTITY -> {
            val trackDisplayName = trackName ?: stringResource(Strings.CUSTOM_TRACK_DEFAULT_NAME)
            ErrorContainer(
                stringResource(Strings.ERROR_INSUFFICIENT_TRACKS_TITLE),
                stringResource(Strings.ERROR_INSUFFICIENT_TRACKS_MESSAGE, trackDisplayName),
                listOf(ErrorAction(stringResource(Strings.OK)) { onClose.invoke() })
            )
        }

        ErrorType.APP_STORE_DISABLED -> {
            ErrorContainer(
                stringResource(Strings.GOOGLE_PLAY_DISABLED_TITLE),
                stringResource(Strings.GOOGLE_PLAY_DISABLED_MESSAGE),
                listOf(ErrorAction(stringResource(Strings.APP_SETTINGS)) { onOpenSettings.invoke() })
            )
        }

        // A non-null errorMessage from the caller replaces the generic message; the title stays
        // generic.
        ErrorType.CUSTOM -> {
            ErrorContainer(
                stringResource(Strings.ERROR_GENERIC_TITLE),
                errorMessage ?: stringResource(Strings.ERROR_GENERIC_MESSAGE),
                listOf(ErrorAction(stringResource(Strings.TRY_AGAIN)) { onTryAgain.invoke() })
            )
        }
    }
}

@Composable
private fun ErrorActionRow(actions: List<ErrorAction>) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        horizontalArrangement = if (actions.size > 1) {
            Arrangement.SpaceBetween
        } else {
            Arrangement.End
        },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Buttons are always enabled, so a repeated tap calls the same callback again.
        actions.forEach { action ->
            PrimaryButton(
                text = action.title,
                onClick = { action.onClick.invoke() },
                enabled = true
            )
        }
    }
}

@Composable
private fun ErrorContainer(errorTitle: String, errorMessage: String, actions: List<ErrorAction>) {
    RoundedTextContainer(
        backgroundColor = MaterialTheme.colorScheme.surfaceContainerLow,
        contentColor = MaterialTheme.colorScheme.onSurface
    ) {
        // The order sets the layout: title on top, then the message, then the fixed 48dp action
        // row.
        ErrorHeader(errorTitle)
        ErrorMessageBox(errorMessage)
        ErrorActionRow(actions)
    }
}

@Composable
private fun ErrorHeader(errorTitle: String) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Icon(
            imageVector = Icons.Outlined.Info,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurface
        )
        Text(
            text = errorTitle,
            modifier = Modifier.padding(start = 10.dp),
            style = MaterialTheme.typography.titleMedium.copy(color = MaterialTheme.colorScheme.onSurface)
        )
    }
}

@Composable
private fun ColumnScope.ErrorMessageBox(errorMessage: String) {
    // weight(1f) lets the message take the column's leftover height, which keeps the action row at
    // the bottom of the container.
    val boxMessageModifier = Modifier
        .weight(1f)
        .padding(top = 16.dp)
    Text(
        text = errorMessage,
        modifier = boxMessageModifier,
        style = MaterialTheme.typography.bodyMedium
    )
}

@Composable
fun ErrorScreen(
    navController: NavController,
    errorType: ErrorType,
    errorMessage: String?,
    trackName: String?,
    viewModel: StartScreenViewModel
) {
    // Runs on every recomposition, not inside an effect.
    modalConfigLocal.current.updateModalConfig(true)
    val canGoBack by remember { derivedStateOf { navController.previousBackStackEntry != null } }
    val activityLocals = LocalPlaylistPrompt.current
    val modalScreenState = viewModel.getLiveData().observeAsState()
    var isRetrying by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // If the context is not an Activity, activity is null and the close action does nothing.
    val activity = context as? Activity

    // After a retry, navigate to the first screen the view model reports
    LaunchedEffect(isRetrying) {
        // The effect restarts whenever isRetrying changes, including when it is reset to false,
        // and does no work in that case.
        if (!isRetrying) return@LaunchedEffect

        // snapshotFlow emits the current value first; loadStartScreen has cleared it, so first()
        // waits for the reloaded screen.
        val states = snapshotFlow { modalScreenState.value }.distinctUntilChanged()
        val newScreen = states.filterNotNull().first()
        // The first non-null value after the reload is used as the navigation target. Resetting
        // the flag afterwards stops the shimmer from showing if this screen stays composed.
        navController.navigate(newScreen)
        isRetrying = false
    }

    if (isRetrying) {
        // While a retry is pending, the shimmer replaces the error card, so its buttons cannot be
        // tapped again.
        ShimmerPromptInputContent()
    } else {
        ErrorContent(
            errorType = errorType,
            errorMessage = errorMessage,
            trackName = trackName,
            onTryAgain = {
                // Return to the previous screen if there is one, otherwise reload
                if (canGoBack) {
                    // Going back leaves the retry to the previous screen and does not touch the
                    // view model.
                    navController.popBackStack()
                } else {
                    // The reload must start before the flag is set, so that the effect sees the
                    // cleared value rather than the old screen.
                    viewModel.loadStartScreen(activityLocals.isNextMoveLaunch())
                    isRetrying = true
                }
            },
            onClose = {
                activity?.finish()
            },
            onAddSongsToPlaylist = {
                navController.navigate(ModalScreens.Prompt) {
                    // Non-inclusive popUpTo keeps an existing Prompt entry and removes everything
                    // above it before navigating.
                    popUpTo(ModalScreens.Prompt) { inclusive = false }
                }
            },
            onOpenSettings = {
                viewModel.openAppSettings()
                navController.popBackStack()
            }
        )
    }
}
