package app.accountlogin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.lorrelix.viewmodel.LoginViewModel
import app.modal.CollapseState
import app.modal.modalConfigLocal
import app.modal.updateModalConfig
import app.playlist.prompt.LocalPlaylistPrompt
import app.playlist.prompt.PlaylistPrompt
import androidx.navigation.NavOptionsBuilder
import app.resources.Images
import app.resources.Strings
import app.ui.textcontainer.ContinueFooter
import app.ui.textcontainer.LottieHeroAnimation
import com.motorola.welvozo.lorrelix.domain.model.ModalScreens

@Composable
fun MotoAccountLoginScreen(navController: NavController, viewModel: LoginViewModel) {
    val context = LocalContext.current
    val playlistPrompt: PlaylistPrompt = LocalPlaylistPrompt.current
    val modalConfig = modalConfigLocal.current
    val startModalScreen by viewModel.startScreenLive.observeAsState()
    val shouldLoadScreen by viewModel.loginSuccessLive.observeAsState()

    // Runs on every recomposition, not just once, because it sits directly in the composable body.
    // stringResource can only be called in composable scope, so the title and subtitle are
    // resolved here.
    modalConfig.updateModalConfig(
        false,
        title = stringResource(Strings.login_title),
        description = stringResource(Strings.login_subtitle)
    )

    // The constant key makes this run once each time the screen enters composition, so the
    // collapse state is not reset on recomposition.
    LaunchedEffect(true) {
        modalConfig.updateModalConfig(height = CollapseState.HALF)
    }

    // The observed value is null until the LiveData emits. Only an explicit true loads the start
    // screen, using the prompt current at that moment.
    LaunchedEffect(shouldLoadScreen) {
        if (shouldLoadScreen == true) {
            viewModel.loadStartScreen(playlistPrompt.isNextMoveLaunch())
        }
    }

    // Navigates once a start screen is available; the options remove this login screen from the
    // back stack.
    LaunchedEffect(startModalScreen) {
        startModalScreen?.let { modalScreen ->
            navController.navigate(modalScreen, NavigateToLoginAction)
        }
    }

    // Loading is never shown from here, so the footer is always visible.
    MotoAccountScreenContent(
        showLoading = false,
        onContinue = { viewModel.signIn(context, isCreate = false) }
    )
}

@Composable
fun LoadingScreen() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

@Composable
fun MotoAccountScreenContent(showLoading: Boolean? = null, onContinue: () -> Unit) {
    Column(
        modifier = Modifier.padding(
            start = 12.dp,
            top = 12.dp,
            end = 12.dp,
            bottom = 16.dp
        ),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Null counts as not loading.
        if (showLoading == true) {
            LoadingScreen()
        } else {
            LottieHeroAnimation(
                modifier = Modifier.weight(1f),
                rawResId = Images.login_animation
            )
            ContinueFooter(
                text = stringResource(Strings.login_continue),
                enabled = true,
                onContinue = onContinue
            )
        }
    }
}

/** Leaves the login screen off the back stack once the start screen opens. */
private val NavigateToLoginAction: NavOptionsBuilder.() -> Unit = {
    popUpTo(ModalScreens.MotoAccountLogin) { inclusive = true }
}
