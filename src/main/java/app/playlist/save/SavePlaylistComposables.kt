package app.playlist.save

import android.app.Activity
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.lorrelix.viewmodel.LorreLixViewModel
import app.modal.modalConfigLocal
import app.modal.updateModalConfig
import app.playlist.prompt.ActivityLocals
import app.playlist.prompt.PlaylistPrompt
import app.resources.IconIds
import app.resources.Strings
import app.theme.aiAccent
import app.ui.textcontainer.ActionIconButton
import app.ui.textcontainer.PrimaryButton
import app.ui.textcontainer.ProcessableTextContainer
import com.motorola.welvozo.lorrelix.domain.model.ModalScreens
import com.motorola.welvozo.lorrelix.domain.model.MusicService
import com.motorola.welvozo.lorrelix.domain.model.Playlist
import com.motorola.welvozo.lorrelix.domain.model.Track

/** Composable function to render the track list with an optional retry button.
 * @param title The title of the playlist.
 * @param tracks The list of tracks in the playlist.
 * @param onRetry Optional callback for retry action. If provided, the retry button will be shown.
 * @param isLoading Indicates if the playlist is currently being processed. If true, the retry button will be hidden even if onRetry is provided.
 * This composable does not handle UI state management; it is purely presentational.
 */
@Composable
private fun renderTrackList(title: String, tracks: List<Track>,
                            onRetry: (() -> Unit)?, isLoading: Boolean) {
    Column(modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.titleMedium)

        // The weight gives the list a bounded height inside the Column. This keeps the retry
        // button visible below even a long list.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(vertical = 8.dp)) {
            items(tracks) { track ->
                renderTrackItem(track = track)
            }
        }
        // show retry button below the list only if onRetry is provided and not loading
        onRetry?.let{ if(!isLoading) renderRetryButton(onClick = it) }
    }
}

/**
 * Composable function to render a single track item in the list.
 * @param track The track to display.
 */
@Composable
private fun renderTrackItem(track: Track) {
    Column(
        modifier = Modifier.padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Text(
            text = track.name,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium)

        Text(
            text = track.artist,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
private fun renderRetryButton(onClick: () -> Unit) {

    val aiAccent = MaterialTheme.colorScheme.aiAccent
    val retryLabelText = stringResource(Strings.collection_alpha_save_button_label_retry)
    Row(
        modifier = Modifier
            .height(48.dp)
            .clickable(
                interactionSource = null,
                indication = LocalIndication.current,
                onClickLabel = retryLabelText,
                role = Role.Button,
                onClick = onClick,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = retryLabelText,
            modifier = Modifier.padding(end = 24.dp),
            color = aiAccent,
            style = MaterialTheme.typography.labelLarge
        )
    }
}
@Composable
private fun renderPlaylistContent(
    state: SavePlaylistUiState,
    onRetry: (() -> Unit)?,
    onRemember: () -> Unit,
    onCopy: () -> Unit,
    onShare: () -> Unit,
    onSave: () -> Unit,
) {
    val isLoading = state.playlistStatus is PlaylistStatus.LoadingStatus
    val isSaved = state.playlistStatus is PlaylistStatus.SavedStatus

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        renderPlaylistCard(
            musicService = state.selectedMusicService,
            modifier = Modifier.weight(1f),
            isLoading = isLoading,
            isSaved = isSaved,
            playlist = state.playlist,
            onRetry = onRetry
        )

        // The action bar is hidden while loading and after saving. It appears only for a loaded,
        // unsaved playlist, which includes error and failed states.
        if (!isLoading && !isSaved) {
            renderActionBar(
                service = state.selectedMusicService,
                onRemember = onRemember,
                onCopy = onCopy,
                onShare = onShare,
                onSave = onSave,
            )
        }

    }
}

@Composable
fun renderPlaylistCard(
    musicService: MusicService,
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    isSaved: Boolean,
    playlist: Playlist?,
    onRetry: (() -> Unit)?
) {
    // This when has no else branch. Adding a MusicService value breaks compilation here until a
    // label is added.
    val serviceName = when (musicService) {
        MusicService.AMAZON_MUSIC -> stringResource(Strings.collection_alpha_common_service_prime_music)
        MusicService.SPOTIFY -> stringResource(Strings.collection_alpha_common_service_spotify)
    }

    // A saved card gets the accent background as well as a loading one. The container's isLoading
    // flag is therefore true in both states.
    val useBg = isSaved || isLoading
    // The accent colour at 12% opacity serves as the processing background.
    val bgColor = MaterialTheme.colorScheme.aiAccent.copy(alpha = 0.12f)
    // In any state other than loading, the saved label is chosen, even before the playlist has
    // been saved.
    val bottomLabel = if (isLoading) {
        stringResource(Strings.collection_alpha_text_container_loading, serviceName)
    } else {
        stringResource(Strings.collection_alpha_text_container_saved)
    }



    ProcessableTextContainer(
        modifier = modifier,
        animated = useBg,
        backgroundColor = bgColor,
        processingHintText = bottomLabel) {
        // Once saved, the track list is dropped and only the container with its saved label
        // remains.
        if (!isSaved) {
            renderTrackList(
                title = playlist?.title ?: "",
                tracks = playlist?.tracks ?: emptyList(),
                onRetry = onRetry,
                isLoading = isLoading
            )
        }
    }
}

@Composable
private fun renderActionBar(
    service: MusicService?,
    onRemember: () -> Unit,
    onCopy: () -> Unit,
    onShare: () -> Unit,
    onSave: () -> Unit,
) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(start = 12.dp, end = 12.dp, top = 0.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically){
            Row(modifier = Modifier
                .padding(start = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically) {
                ActionIconButton(IconIds.remember,
                    Strings.action_remember,
                    onRemember
                )
                ActionIconButton(iconRes = IconIds.copy,
                    contentDescriptionRes = Strings.action_copy,
                    onClick = onCopy)
                ActionIconButton(IconIds.share,
                    Strings.action_share,
                     onShare)
            }
        Row(modifier = Modifier
            .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically) {
            renderOpenWithButton(
                service = service,
                onClick = {
                    onSave()
                }
            )
        }
    }
}

/**
 * Composable function to render the "Open with" button for saving a playlist.
 * @param service The music service selected for saving the playlist.
 * @param onClick Callback to be invoked when the button is clicked.
 */

@Composable
private fun renderOpenWithButton(
    service: MusicService?,
    onClick: () -> Unit) {
    val iconId = when (service) {
        MusicService.AMAZON_MUSIC -> IconIds.amazonMusic
        MusicService.SPOTIFY -> IconIds.spotify
        // With no selected service, the button falls back to the Amazon Music icon.
        null -> IconIds.amazonMusic
    }
    PrimaryButton(
        text = stringResource(Strings.collection_alpha_save_button_label_open),
        onClick = onClick,
        iconRes = iconId,
        enabled = true
    )
}

/**
 * Composable function to display the playlist content, including the list of tracks and actions.
 * This composable handles the UI state transitions and displays appropriate messages.
 * If the playlist is still loading, it shows a loading label and hides the actions.
 * If the playlist has been saved, it shows a success message.
 * If there is an error, it navigates to the error screen.
 * If the playlist is loaded successfully, it displays the playlist content with actions to remember, copy, share, save or retry.
 * Retry button is shown under cards list, hidden when loading, when configured
 */
@Composable
fun SavePlaylistScreen(
    navController: NavController,
    viewModel: LorreLixViewModel
) {
    modalConfigLocal.current.updateModalConfig(true)
    val context = LocalContext.current
    // The cast throws if the provided local is not a PlaylistPrompt.
    val prompt = ActivityLocals.localPlaylistPrompt().current as PlaylistPrompt

    val uiState by viewModel.uiState.observeAsState()

    // Load the playlist for the prompt's playlist id
    LaunchedEffect(prompt.playlistId) {
        viewModel.loadPlaylist(prompt.playlistId)
    }

    val safeUiState = uiState
    // React to status changes: finish the activity or navigate to the error screen
    LaunchedEffect(safeUiState?.playlistStatus) {
        // This reads the latest uiState rather than a captured copy. The effect restarts only when
        // the status value changes, so a repeated equal status does not trigger a second
        // navigation or finish.
        val status = uiState?.playlistStatus
        when (status) {
            is PlaylistStatus.FailedStatus -> {
                (context as? Activity)?.finish()
            }
            is PlaylistStatus.ErrorStatus -> {
                navController.navigate(
                    ModalScreens.Error(
                        errorType = status.errorType,
                        message = status.message,
                        serviceName = status.serviceName
                    )
                ) {
                    // This runs while the NavOptions are built, just before navigating. Clearing
                    // the error then stops the same ErrorStatus from firing again when this screen
                    // comes back. launchSingleTop reuses an Error destination already on top
                    // instead of stacking a duplicate.
                    viewModel.clearError()
                    launchSingleTop = true
                }
            }
            else -> {}
        }
    }

    when (val currentUiState = uiState) {
        // A null state renders nothing, so the modal never shows an empty card while the first
        // state is pending.
        null -> {
            // Never render an empty Modal; wait for uiState to resolve
        }
        else -> {
            renderPlaylistContent(
                state = currentUiState,
                onRetry = when(!prompt.promptText.isNullOrEmpty()){
                    // The !! cannot throw here: this branch runs only when promptText is neither
                    // null nor empty. Passing null instead of a lambda hides the retry button
                    // entirely.
                    true -> { -> viewModel.retryPrompt(suggestion = prompt.isRetry, prompt = prompt.promptText!!) }
                    false -> null
                },
                onRemember = { viewModel.rememberPlaylist() },
                onCopy = { viewModel.copyPlaylistToClipboard()  },
                onShare = { viewModel.sharePlaylist() },
                onSave = { viewModel.savePlaylist()  },
            )
        }
    }
}
