/*
 * Shows a music service's web login inside a modal and acts on how it ends. WebLoginScreen reads
 * the URL and error from the view model's UI state flow and passes them to WebLoginContent.
 * WebLoginContent draws LoginWebView only while there is no error. On success, the screen marks
 * the task as excluded from recents, refreshes services and pops the back stack. On error, it
 * swaps the login route for an error screen.
 */
package app.linkservice.ui

import android.app.ActivityManager
import android.content.Context
import android.util.Log

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController

import ai.operation.AppLogger

import app.lorrelix.viewmodel.MusicServicesViewModel
import app.modal.CollapseState
import app.modal.modalConfigLocal
import app.modal.updateModalConfig
import app.ui.textcontainer.LoginWebView
import ui.modal.navigation.navigateIfResumed

import com.motorola.welvozo.lorrelix.domain.model.ErrorType
import com.motorola.welvozo.lorrelix.domain.model.ModalScreens
import com.motorola.welvozo.lorrelix.domain.model.MusicService

@Composable
fun WebLoginContent(
    url: String,
    error: String?,
    onLoadingStateChange: (Boolean) -> Unit,
    onAuthSuccess: () -> Unit,
    onError: (String?) -> Unit
) {
    // Keyed on error, so each new message is logged once and then reported through onError with
    // the message.
    LaunchedEffect(error) {
        if (!error.isNullOrEmpty()) {
            Log.e(AppLogger.LogTag.tag(), "WebLoginContent error - $error")
            onError(error)
        }
    }
    // With any non-empty error nothing is drawn here, so only the effect above reacts to it.
    if (error.isNullOrEmpty())
        Box(
            modifier = Modifier.padding(
                start = 12.dp,
                top = 12.dp,
                end = 12.dp,
                bottom = 16.dp
            ),
            contentAlignment = Alignment.TopStart
        ) {
            LoginWebView(
                url = url,
                onLoadingStateChange = onLoadingStateChange,
                onAuthSuccess = onAuthSuccess,
                onError = onError,
                shape = RoundedCornerShape(16.dp)
            )
        }
}

@Composable
fun WebLoginScreen(
    navController: NavController,
    viewModel: MusicServicesViewModel,
    musicService: MusicService
) {
    val state = viewModel.getUiStateFlow().collectAsStateWithLifecycle()
    val uiState by state
    val modalConfigState = modalConfigLocal.current
    val context = LocalContext.current
    // remember keeps one lookup across recompositions, and the as? cast gives null instead of
    // throwing; every later use goes through ?.
    val activityManager = remember {
        context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    }

    // A constant key means this runs once when the screen enters composition, not on each state
    // change.
    LaunchedEffect(key1 = true) {
        modalConfigState.updateModalConfig(height = CollapseState.FULL)
        // Only the first app task is changed; with no tasks the call chain does nothing.
        activityManager?.appTasks?.firstOrNull()?.setExcludeFromRecents(false)
    }

    WebLoginContent(
        url = uiState.urlToLoad,
        error = uiState.error,
        onLoadingStateChange = { viewModel.setInProgress(it) },
        onAuthSuccess = {
            activityManager?.appTasks?.firstOrNull()?.setExcludeFromRecents(true)
            viewModel.refreshServices()
            navController.navigateIfResumed { popBackStack() }
        },
        onError = { error ->
            navController.navigateIfResumed {
                navigate(
                    ModalScreens.Error(errorType = ErrorType.CUSTOM, message = error)
                ) {
                    // Popping WebLogin(musicService) inclusively means Back from the error screen
                    // skips the login page, and launchSingleTop avoids stacking a second error
                    // screen.
                    popUpTo(ModalScreens.WebLogin(musicService)) { inclusive = true }
                    launchSingleTop = true
                    // Clearing the error while the options are built resets state.error, so the
                    // keyed effect sees null and does not report the same message again.
                    viewModel.clearError()
                }
            }
        }
    )
}
