/*
 * Shows the login page used from settings. The screen observes the view model's playlist state
 * and, once a state exists, passes its URL and error into the content, which hosts the login web
 * view inside the system-bar insets. Loading changes go to the view model, a successful login
 * refreshes services and pops back, and a non-null error string is shown as a toast.
 */
package settings

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import app.ui.textcontainer.LoginWebView
import ai.operation.AppLogger
import utils.showToast
import app.lorrelix.viewmodel.LorreLixViewModel2

/**
 * Login page in settings that handles the login of the
 * user in a web view.
 */
@Composable
fun SettingsLoginContent(
    url: String,
    error: String?,
    onLoadingStateChange: (Boolean) -> Unit,
    onAuthSuccess: () -> Unit,
    onError: (String?) -> Unit
) {

    // A null or empty error shows the web view; any other error is logged and then reported as
    // null, so the screen's handler shows no toast for it.
    if (error.isNullOrEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(WindowInsets.systemBars.asPaddingValues())
        ) {

            LoginWebView(
                url = url,
                onLoadingStateChange = onLoadingStateChange,
                onAuthSuccess = onAuthSuccess,
                onError = onError
            )
        }
    } else {
        Log.e(AppLogger.tag, "SettingsLoginContent error - " + error)
        onError(null)
    }
}

/**
 * Basic layout of the login screen.
 */
@Composable
fun SettingsLoginScreen(navController: NavController, viewModel: LorreLixViewModel2 ) {
    val state by viewModel.playlistState.observeAsState()
    val context = LocalContext.current

    // Nothing is drawn until the observed state is non-null.
    state?.let {
        SettingsLoginContent(
            it.urlToLoad,
            it.error,
            onLoadingStateChange = { viewModel.setLoading(it) },
            onAuthSuccess = {
                viewModel.refreshServices()
                navController.popBackStack()
            },
            onError = { error ->
                error?.let { context.showToast(it) }
            }
        )
    }
}
