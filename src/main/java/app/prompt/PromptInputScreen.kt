/*
 * Shows a Compose screen where the user types or dictates a prompt, then asks the view model to
 * build a playlist and navigates to a save screen or an error screen. PromptInputScreen turns the
 * view model's LiveData and the shared PlaylistPrompt into callbacks and state for the stateless
 * content composables below it. On first composition it applies the incoming PlaylistPrompt once,
 * either starting generation at once or only prefilling the text. Speech results are typed into
 * the prompt one character at a time. Microphone permission goes through a launcher and a dialog
 * that either asks again or opens app settings.
 */
package app.prompt

import android.app.Activity
import android.content.pm.PackageManager
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.navigation.NavController

import com.motorola.welvozo.lorrelix.domain.model.ModalScreens
import com.motorola.welvozo.lorrelix.presentation.ui.model.PromptResult

import ai.operation.AppLogger
import app.lorrelix.viewmodel.PromptViewModel
import app.modal.modalConfigLocal
import app.modal.updateModalConfig
import app.theme.aiAccent
import app.ui.dialogs.PermissionDialog
import app.ui.textcontainer.ProcessableTextContainer
import app.ui.textcontainer.RoundedButton
import app.ui.textcontainer.ShimmerActionBar
import app.ui.textcontainer.SuggestionChipRow
import app.playlist.prompt.ActivityLocals
import app.playlist.prompt.PlaylistPrompt
import kotlinx.coroutines.delay
import resources.IconIds
import resources.Strings
import utils.ToastUtils

@Composable
internal fun PromptInputScreen(
    navController: NavController,
    viewModel: PromptViewModel
) {
    val modalConfig = modalConfigLocal.current
    // This call sits outside any effect, so it runs on every recomposition, not once.
    modalConfig.updateModalConfig(true)

    // This PlaylistPrompt is shared, mutable state: generatePlaylist writes the result into it
    // before navigating away.
    val playlistPrompt = ActivityLocals.getLocalPlaylistPrompt().current
    val context = LocalContext.current
    val currentActivity = context as? Activity

    val textValue = remember { mutableStateOf("") }
    // Holds the part of the transcript already typed into the prompt; the transcript effect uses
    // it as the baseline for working out the new suffix.
    val prevTextValue = remember { mutableStateOf("") }
    // Both observed values start at their initial values until the view model posts a value.
    val transcriptValue = viewModel.results.observeAsState(initial = "")
    val isListening = viewModel.getListening().observeAsState(initial = false)

    var showPermissionDialog by remember { mutableStateOf(false) }

    // Initialize permission launcher
    val permissionLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = { isGranted ->
                if (isGranted) {
                    // When the user grants the permission from the launcher, listening starts at
                    // once, so there is no need to tap the mic again.
                    viewModel.startListening()
                } else {
                    // A denial shows PermissionDialog, whose confirm action decides between asking
                    // again and opening settings.
                    showPermissionDialog = true
                }
            },
        )

    // Apply the incoming prompt once
    LaunchedEffect(true) {
        // The effect key never changes, so this block runs only once for each time the screen
        // enters composition.
        if (playlistPrompt.needsSuggestions()) {
            viewModel.fetchSuggestions()
        }

        val tag = AppLogger.tag
        if (AppLogger.isDebugEnabled) {
            Log.d(tag, "Start input screen with data - $playlistPrompt")
        }

        // Prompt is already in generating state: start generation right away
        if (playlistPrompt.isGenerating) {
            // A non-empty playlistName wins over prompt. For example, a playlistName of "" with a
            // prompt of "chill" gives "chill" and calls setPrompt, while "Road Trip" calls
            // showPlaylist. If both are null, neither is called, but generation still starts.
            val prompt = playlistPrompt.playlistName.takeUnless { it.isNullOrEmpty() }
                ?: playlistPrompt.prompt
            prompt?.let { p ->
                if (!playlistPrompt.playlistName.isNullOrEmpty()) {
                    viewModel.showPlaylist(p)
                } else {
                    viewModel.setPrompt(p)
                }
            }
            // Auto-generation always passes false for isRemix, the same value as the send button.
            generatePlaylist(viewModel, playlistPrompt, navController, false)
        } else {
            // Otherwise only prefill the prompt
            playlistPrompt.prompt?.let {
                // Not generating: only the text is prefilled, and the user must still send it.
                viewModel.setPrompt(it)
            }
        }
    }

    // Type out newly transcribed text one character at a time
    LaunchedEffect(transcriptValue.value) {
        // A new transcript value cancels the running block and starts a new one, so typing
        // continues from whatever prevTextValue already holds.
        val currentTranscript = transcriptValue.value
        val prevText = prevTextValue.value

        // Example: prev "play" and transcript "play jazz" give " jazz". Those five characters are
        // appended and pushed to setPrompt one by one, about 250 ms in total. A transcript that
        // does not extend prev, such as "" after "abc", replaces the text at once and so clears
        // the prompt.
        if (currentTranscript.startsWith(prevText)) {
            val newPart = currentTranscript.removePrefix(prevText)
            newPart.forEach { char ->
                prevTextValue.value += char
                textValue.value = prevTextValue.value
                viewModel.setPrompt(prevTextValue.value)
                // This suspension point is where cancellation by a newer transcript takes effect,
                // leaving the text partially typed.
                delay(50L)
            }
        } else {
            prevTextValue.value = currentTranscript
            textValue.value = prevTextValue.value
            viewModel.setPrompt(prevTextValue.value)
        }
    }

    // Get UI state from ViewModel
    val uiState = viewModel.promptUiState

    // The field shows promptUiState.prompt from the view model, so text reaches the screen only
    // through setPrompt.
    PromptInputContent(
        promptState = uiState,
        isRecording = isListening.value,
        onTextChanged = { newValue ->
            viewModel.setPrompt(newValue)
        },
        onVoiceInputClick = {
            if (!isListening.value) {
                // When the permission is already granted, listening starts at once; otherwise the
                // launcher asks for it and its onResult continues. While listening, the same
                // button stops it.
                if (ContextCompat.checkSelfPermission(
                        context,
                        android.Manifest.permission.RECORD_AUDIO,
                    ) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    viewModel.startListening()
                } else {
                    permissionLauncher.launch(android.Manifest.permission.RECORD_AUDIO)
                }
            } else {
                viewModel.stopListening()
            }
        },
        onSendClick = {
            generatePlaylist(viewModel, playlistPrompt, navController, it)
        },
        onClearClick = {
            viewModel.clearPrompt()
        },
    )

    // Permission Dialog
    if (showPermissionDialog) {
        // The system would show the request again only when shouldShowRequestPermissionRationale
        // is true. Otherwise, or when the context is not an Activity, the user is sent to app
        // settings with a toast that explains why.
        PermissionDialog(
            onDismiss = { showPermissionDialog = false },
            onConfirm = {
                showPermissionDialog = false
                if (currentActivity != null && ActivityCompat.shouldShowRequestPermissionRationale(
                        currentActivity,
                        android.Manifest.permission.RECORD_AUDIO,
                    )
                ) {
                    permissionLauncher.launch(android.Manifest.permission.RECORD_AUDIO)
                } else {
                    viewModel.openAppSettings()
                    val message =
                        context.getString(Strings.MIC_PERMISSION_REQUESTED_DENIED_PREVIOUSLY)
                    ToastUtils.showToast(context, message, Toast.LENGTH_LONG)
                }
            },
        )
    }
}

/**
 * Stateless layout: suggestion chips on top, the input container taking the remaining height, and
 * a shimmer bar at the bottom while processing. The Boolean passed to onSendClick is true for
 * chips and false for the send button.
 */
@Composable
private fun PromptInputContent(
    promptState: PromptUiState,
    isRecording: Boolean,
    onTextChanged: (String) -> Unit,
    onVoiceInputClick: () -> Unit,
    onSendClick: (Boolean) -> Unit,
    onClearClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Suggestions row (only show when no prompt text)
        if (promptState.prompt.isEmpty() && promptState.suggestionList.isNotEmpty()) {
            // The chips show only while the prompt is empty and there are suggestions. A tap sets
            // the chip text as the prompt and sends it at once with true.
            SuggestionChipRow(
                modifier = Modifier.padding(top = 16.dp),
                labels = promptState.suggestionList,
                onChipClicked = { chipText ->
                    onTextChanged(chipText)
                    onSendClick(true)
                },
            )
        }

        // weight(1f) lets this column take the leftover height, which keeps the shimmer bar below
        // it at the bottom.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PromptInputContainer(
                text = promptState.prompt,
                isProcessing = promptState.isProcessing,
                isRecording = isRecording,
                onTextChanged = onTextChanged,
                onVoiceInputClick = onVoiceInputClick,
                onSendClick = { onSendClick(false) },
                onClearClick = onClearClick,
            )
        }

        if (promptState.isProcessing) {
            ShimmerActionBar(
                text = stringResource(Strings.SAVING_PLAYLIST_TEXT),
            )
        }
    }
}

/**
 * Wraps the field in ProcessableTextContainer, which animates while processing. The hint switches
 * to the listening text while recording, and the field is disabled during processing.
 */
@Composable
fun PromptInputContainer(
    text: String,
    isProcessing: Boolean,
    isRecording: Boolean,
    onTextChanged: (String) -> Unit,
    onVoiceInputClick: () -> Unit,
    onSendClick: () -> Unit,
    onClearClick: () -> Unit,
) {
    val containerColor = MaterialTheme.colorScheme.surfaceContainerLow
    val contentColor = MaterialTheme.colorScheme.onSurfaceVariant
    val borderStroke = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant)
    val processingText =
        if (isRecording) {
            stringResource(Strings.PROMPT_LISTENING_TEXT)
        } else {
            stringResource(Strings.SHARE_PROMPT_CONTINUE_TO_CREATE_TEXT)
        }

    ProcessableTextContainer(
        animated = isProcessing,
        backgroundColor = containerColor,
        contentColor = contentColor,
        border = borderStroke,
        processingHintText = processingText,
        content = {
            PromptInputField(
                text = text,
                enabled = !isProcessing,
                isRecording = isRecording,
                onTextChanged = onTextChanged,
                onVoiceInputClick = onVoiceInputClick,
                onSendClick = onSendClick,
                onClearClick = onClearClick,
            )
        },
    )
}

/**
 * Tracks focus locally so the placeholder hides as soon as the field is focused. The action row
 * below the text is composed only while enabled.
 */
@Composable
private fun PromptInputField(
    text: String,
    enabled: Boolean,
    isRecording: Boolean,
    onTextChanged: (String) -> Unit,
    onVoiceInputClick: () -> Unit,
    onSendClick: () -> Unit,
    onClearClick: () -> Unit,
) {
    var isFocused by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The field takes the column's spare height through weight(1f), and long prompts scroll
        // inside it instead of growing the layout.
        BasicTextField(
            value = text,
            onValueChange = onTextChanged,
            modifier =
                Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth()
                    .weight(1f)
                    .onFocusChanged { focusState ->
                        isFocused = focusState.isFocused
                    },
            enabled = enabled,
            textStyle =
                MaterialTheme.typography.bodyMedium.copy(
                    color = LocalContentColor.current,
                ),
            cursorBrush = SolidColor(LocalContentColor.current),
            decorationBox = { innerTextField ->
                if (!isFocused && text.isEmpty()) {
                    // The placeholder replaces innerTextField entirely, so it shows only when the
                    // field is unfocused and empty.
                    Text(
                        text = stringResource(Strings.PROMPT_INPUT_PROMPT_HINT_TEXT),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                } else {
                    innerTextField()
                }
            },
        )
        // While processing, enabled is false, so the whole row of clear, mic and send actions is
        // removed, not just disabled.
        if (enabled) {
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Left slot: the listening label while recording, otherwise a clear action
                    // only when there is text, otherwise nothing.
                    if (isRecording) {
                        RecordingIndicator(recording = isRecording)
                    } else if (text.isNotEmpty()) {
                        Text(
                            text = stringResource(Strings.PROMPT_CLEAR_ACTION_TEXT),
                            modifier =
                                Modifier.clickable { onClearClick() },
                            color = MaterialTheme.colorScheme.aiAccent,
                            style = MaterialTheme.typography.labelLarge,
                        )
                    }
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Right slot: the mic is always shown, and send appears only when not
                    // recording and the text is non-empty.
                    if (isRecording) {
                        MicIconButton(isRecording = isRecording, onClick = onVoiceInputClick)
                    } else {
                        MicIconButton(isRecording = isRecording, onClick = onVoiceInputClick)
                        if (text.isNotEmpty()) {
                            SendButton(onClick = onSendClick)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Starts generation through a callback on the view model. On Success it copies the result into the
 * shared PlaylistPrompt and clears isGenerating, the flag that makes the entry effect start
 * generation, then opens SavePlaylist. On Error it opens the error screen with the result's error
 * type.
 */
private fun generatePlaylist(
    viewModel: PromptViewModel,
    playlistPrompt: PlaylistPrompt,
    navController: NavController,
    isRemix: Boolean,
) {
    viewModel.generatePlaylist(isRemix) { result ->
        when (result) {
            is PromptResult.Success -> {
                playlistPrompt.playlistData = result.playlistData
                playlistPrompt.isGenerating = false
                playlistPrompt.userPrompt = result.userPrompt
                playlistPrompt.isFromSuggestion = result.fromSuggestion
                navController.navigate(ModalScreens.SavePlaylist)
            }

            is PromptResult.Error -> {
                navController.navigate(ModalScreens.Error(result.errorType))
            }
        }
    }
}

@Composable
private fun RecordingIndicator(recording: Boolean) {
    // The guard repeats the caller's check, so nothing renders when recording is false.
    if (recording) {
        Text(
            text = stringResource(Strings.PROMPT_LISTENING_TEXT),
            style =
                MaterialTheme.typography.bodyMedium.copy(
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.1.sp,
                    lineHeight = 20.sp,
                ),
        )
    }
}

@Composable
private fun MicIconButton(
    isRecording: Boolean,
    onClick: () -> Unit,
) {
    // The icon and its content description switch between the active and inactive mic resources
    // with the recording state.
    RoundedButton(
        enabled = isRecording,
        iconRes = if (isRecording) IconIds.MIC_ACTIVE else IconIds.MIC_INACTIVE,
        contentDescriptionRes = if (isRecording) Strings.ACTION_STOP_TEXT else Strings.ACTION_START_TEXT,
        onClick = onClick,
        containerColor = MaterialTheme.colorScheme.error,
    )
}

@Composable
private fun SendButton(onClick: () -> Unit) {
    // Always enabled; its caller composes it only when there is text and no recording is in
    // progress.
    RoundedButton(
        enabled = true,
        iconRes = IconIds.SEND_INPUT,
        contentDescriptionRes = Strings.PROMPT_INPUT_BTN_SEND_CONTENT_DESC,
        onClick = onClick,
    )
}
