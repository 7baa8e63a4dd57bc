/*
 * Shows a modal page of music services to link and moves on once at least one is linked.
 * LinkServicesScreen collects state from MusicServicesViewModel, maps user actions to view-model
 * calls or navigation, and passes plain values and callbacks to LinkServicesContent, which lays
 * out an optional title, either the LoadingContent spinner or the service list, and a continue
 * footer. Linking runs in two steps: connectService starts it, and once the view model reports
 * loading with a selected service and a URL, the screen opens web login and calls hideLoading.
 */
package app.linkservice.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.lorrelix.viewmodel.MusicServicesViewModel
import app.modal.CollapseState
import app.modal.modalConfigLocal
import app.modal.updateModalConfig
import app.ui.textcontainer.ContinueFooter
import app.ui.textcontainer.MusicServiceLinkList
import com.motorola.welvozo.lorrelix.domain.model.ErrorType
import com.motorola.welvozo.lorrelix.domain.model.ModalScreens
import com.motorola.welvozo.lorrelix.domain.model.MusicService
import app.playlist.prompt.ActivityLocals
import resources.Strings

/**
 * Declared on ColumnScope so weight(1f) gives the spinner the column's remaining height, centered
 * in it.
 */
@Composable
fun ColumnScope.LoadingContent() {
    Box(
        modifier = Modifier
            .weight(1f)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

@Composable
private fun LinkServicesContent(
    uiState: LinkServicesUiState,
    isAnyServiceLinked: Boolean,
    showTitle: Boolean,
    onServiceLink: (MusicService) -> Unit,
    onServiceSelect: (MusicService) -> Unit,
    onContinue: () -> Unit
) {
    Column(
        modifier = Modifier.padding(top = 12.dp, start = 8.dp, end = 12.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (showTitle) {
            Text(
                text = stringResource(Strings.linkServicesTitle),
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.padding(bottom = 8.dp)
            )
        }
        if (uiState.isLoadingServices) {
            LoadingContent()
        } else {
            // The list takes the leftover height and scrolls by itself, keeping the footer below
            // it visible; row actions show only when the title is hidden.
            MusicServiceLinkList(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                uiState.musicServiceList,
                openLinked = true,
                showAction = !showTitle,
                isLoading = uiState.isServiceLoading,
                onLinkedClick = onServiceSelect,
                onServiceClick = onServiceLink
            )
        }
        ContinueFooter(
            onContinue = onContinue,
            enabled = isAnyServiceLinked
        )
    }
}

@Composable
fun LinkServicesScreen(
    showTitle: Boolean,
    navController: NavController,
    viewModel: MusicServicesViewModel
) {
    val modalConfig = modalConfigLocal.current
    // A plain call in the composable body, so it runs on every recomposition, not once.
    modalConfig.updateModalConfig(showNavigation = true)

    val uiState by viewModel.getUiStateFlow().collectAsStateWithLifecycle()
    val loadingState by viewModel.getLoadingStateFlow().collectAsStateWithLifecycle()
    val playlistPrompt = ActivityLocals.current
    // uiState is read through its State delegate inside derivedStateOf, so the flag recomputes
    // when the list changes but recomposes readers only when the boolean flips.
    val isAnyServiceLinked by remember {
        derivedStateOf {
            uiState.musicServiceList.any { it.musicServiceInfo.isLinked }
        }
    }

    // The constant key runs the refresh once when the screen enters composition.
    LaunchedEffect(true) {
        viewModel.refreshServices()
    }

    LaunchedEffect(loadingState, uiState.selectedMusicService, uiState.urlToLoad) {
        // The effect restarts when any key changes but navigates only when all three conditions
        // hold, e.g. urlToLoad becoming non-empty while loading is on and a service is selected.
        if (loadingState && uiState.selectedMusicService != null && uiState.urlToLoad.isNotEmpty()) {
            uiState.selectedMusicService?.let {
                navController.navigate(ModalScreens.WebLogin(it))
            }
            viewModel.hideLoading()
        }
    }

    LinkServicesContent(
        uiState = uiState,
        isAnyServiceLinked = isAnyServiceLinked,
        showTitle = showTitle,
        onServiceLink = { service ->
            if (!viewModel.isNetworkAvailable()) {
                navController.navigate(ModalScreens.Error(ErrorType.NO_NETWORK))
            } else {
                viewModel.connectService(service)
            }
        },
        onServiceSelect = { service ->
            viewModel.selectService(service)
        },
        onContinue = {
            if (showTitle) {
                modalConfig.updateModalConfig(height = CollapseState.HALF)
            }
            val screen = if((playlistPrompt.promptText?.isNotEmpty() == true))
                ModalScreens.SavePlaylist
            else
                ModalScreens.Prompt
            navController.navigate(screen) {
                // Inclusive popUpTo removes Intro and every screen above it, so going back from
                // the next screen does not return here.
                popUpTo(ModalScreens.Intro) { inclusive = true }
            }
        }
    )
}
