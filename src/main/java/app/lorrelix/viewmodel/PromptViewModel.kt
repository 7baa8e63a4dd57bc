/*
 * Holds the prompt screen's state and turns a typed or spoken prompt into a playlist for the
 * selected music service. Speech recognition streams its partial and final text into results, and
 * the screen reads the listening flag to show progress. generatePlaylist sends the current prompt
 * to the generation repository, fills in default text, serializes the playlist and reports the
 * outcome through a callback. Analytics and timing calls run around each request, and the
 * repository cache is cleared after every result and when the ViewModel is cleared.
 * fetchSuggestions keeps the suggestion list in step with a flow from the suggestion repository.
 */
package app.lorrelix.viewmodel

import ai.operation.AppLogger
import ai.operation.Operation
import ai.operation.OperationTimer
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log
import analytics.UsageLogger
import analytics.UsageLogger.EntryPoint
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.playlist4.PlaylistManager
import app.prompt.PromptUiState
import com.motorola.welvozo.lorrelix.domain.model.ErrorType
import com.motorola.welvozo.lorrelix.domain.model.PlaylistGenerationResult.Failure
import com.motorola.welvozo.lorrelix.domain.model.PlaylistGenerationResult.Success
import com.motorola.welvozo.lorrelix.presentation.ui.model.PromptResult
import kotlinx.coroutines.launch
import app.lorrelix.data.MusicServiceSelectionRepository
import app.lorrelix.data.PlaylistGenerationRepository
import repository.NextMoveRepository
import resources.Strings

internal class PromptViewModel(
    private val appContext: Context,
    private val nextMoveRepository: NextMoveRepository,
    private val playlistRepository: PlaylistGenerationRepository,
    private val playlistManager: PlaylistManager,
    private val selectedServiceRepository: MusicServiceSelectionRepository,
    private val analyticsRepository: UsageLogger,
    private val performanceLogger: OperationTimer
) : ViewModel() {
    /**
     * Compose state, so each write of a new copy recomposes readers, while the private setter
     * limits writes to this class.
     */
    private val promptUiStateInternal = mutableStateOf(PromptUiState())
    var promptUiState
        get() = promptUiStateInternal.value
        private set(value) {
            promptUiStateInternal.value = value
        }

    // Speech recognizer components
    private val speechRecognizer: SpeechRecognizer =
        SpeechRecognizer.createSpeechRecognizer(appContext)

    /**
     * Partial results are requested so onPartialResults fills the prompt while the user is still
     * speaking.
     */
    private val speechRecognizerIntent: Intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
        putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
    }
    private val _isListening = MutableLiveData<Boolean>()
    val results: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    init {
        // Starts at false so observers see a defined value before any listening begins, and the
        // listener is attached before startListening can be called.
        _isListening.value = false
        setupRecognitionListener()
    }

    fun clearPrompt() {
        promptUiState = promptUiState.copy(prompt = "")
        // postValue applies later on the main thread, so results may briefly hold the old text
        // after promptUiState is already empty.
        results.postValue("")
    }

    fun getListening(): LiveData<Boolean> = _isListening

    // Helper function to open app settings
    fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.parse("package:${appContext.packageName}")
            // A new task is needed because the activity is started from the application context,
            // not from an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        appContext.startActivity(intent)
    }

    fun generatePlaylist(fromSuggestion: Boolean, callback: (PromptResult) -> Unit) {
        val tag = AppLogger.tag
        if (AppLogger.isDebugEnabled) {
            Log.d(tag, "Start to generate a playlist from user prompt.")
        }

        // isProcessing goes true before the coroutine starts and is reset only after the callback
        // has run, whatever the result.
        promptUiState = promptUiState.copy(fromSuggestion = fromSuggestion, isProcessing = true)

        viewModelScope.launch {
            // Let's try to generate the playlist
            performanceLogger.logStart(Operation.SEND_PROMPT_TO_MODEL)
            val playlistGenerationResult = playlistRepository.generatePlaylist(
                promptUiState.prompt
            )
            // Every start is paired with an end, and success is true only for a Success result.
            performanceLogger.logEnd(
                Operation.SEND_PROMPT_TO_MODEL,
                success = playlistGenerationResult is Success
            )
            if (playlistGenerationResult is Success) {
                // Fall back to localized defaults when the title or description is blank.
                var title = playlistGenerationResult.playlist.title
                // isBlank also catches whitespace, so a title of "  " becomes the localized
                // default title.
                if (title.isBlank()) {
                    title = appContext.getString(Strings.defaultPlaylistTitle)
                }
                var description = playlistGenerationResult.playlist.description
                if (description.isBlank()) {
                    description = appContext.getString(Strings.defaultPlaylistDescription)
                }
                // Build the playlist data for the selected music service
                val selectedService = selectedServiceRepository.getSelectedService()
                val playlistData = playlistManager.toPlaylistJson(
                    title,
                    description,
                    playlistGenerationResult.playlist.tracks,
                    selectedService
                )

                analyticsRepository.logPlaylistEntryPoint(
                    if (fromSuggestion) EntryPoint.SUGGESTION else EntryPoint.PROMPT
                )

                // The prompt and suggestion flag are read from state after the request returns,
                // not captured when the request was made.
                callback(PromptResult.Success(playlistData, promptUiState.prompt, promptUiState.fromSuggestion))
            } else {
                Log.e(AppLogger.tag, "Error when processing the user's prompt. $playlistGenerationResult")

                // Each failure type logs its own analytics event, but only NoInternetConnection
                // yields NO_NETWORK; for example LimitReached logs a launch-request error and
                // shows GENERIC. TypeNotSupported and any unlisted result both log an unknown
                // error.
                callback(
                    PromptResult.Error(
                        when (playlistGenerationResult) {
                            is Failure.InvalidInput -> {
                                analyticsRepository.logErrorInternalIntent()
                                ErrorType.GENERIC
                            }

                            is Failure.FeatureNotSupported -> {
                                analyticsRepository.logErrorAif()
                                ErrorType.GENERIC
                            }

                            is Failure.LimitReached -> {
                                analyticsRepository.logErrorLaunchRequest()
                                ErrorType.GENERIC
                            }

                            is Failure.MissingAuthentication -> {
                                analyticsRepository.logErrorMusicApp()
                                ErrorType.GENERIC
                            }

                            is Failure.NoInternetConnection -> {
                                analyticsRepository.logErrorNoConnection()
                                ErrorType.NO_NETWORK
                            }

                            is Failure.TypeNotSupported -> {
                                analyticsRepository.logErrorUnknown()
                                ErrorType.GENERIC
                            }

                            else -> {
                                analyticsRepository.logErrorUnknown()
                                ErrorType.GENERIC
                            }
                        }
                    )
                )
            }
            // Runs after both branches, so the screen leaves its processing state and stale
            // generation data is not reused by the next request.
            promptUiState = promptUiState.copy(isProcessing = false)
            // The result has been handled, clear the generation repository
            playlistRepository.clearCache()
        }
    }

    private fun setupRecognitionListener() {
        speechRecognizer.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(params: Bundle?) {}
            override fun onBeginningOfSpeech() {}
            override fun onRmsChanged(rmsdB: Float) {}
            override fun onBufferReceived(buffer: ByteArray?) {}
            override fun onEndOfSpeech() {
                // The listening flag is reset when speech ends or fails, as well as by
                // stopListening, so the UI does not stay in listening mode.
                _isListening.value = false
            }

            override fun onError(error: Int) {
                _isListening.value = false
            }

            override fun onResults(results: Bundle?) {
                // A null bundle or a missing result list leaves results unchanged, and an empty
                // list posts an empty string.
                results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.let { data ->
                        val tag = AppLogger.tag
                        if (AppLogger.isDebugEnabled) {
                            Log.d(tag, "Results: $data")
                        }
                        // Only the first, most confident candidate is used; for example ["play
                        // jazz", "play jass"] becomes "play jazz".
                        this@PromptViewModel.results.postValue(data.firstOrNull().orEmpty())
                }
            }

            override fun onPartialResults(partialResults: Bundle?) {
                partialResults?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.let { data ->
                        val tag = AppLogger.tag
                        if (AppLogger.isDebugEnabled) {
                            Log.d(tag, "Partial results: $data")
                        }
                        // No shadowing here because the parameter is partialResults, so results is
                        // the ViewModel's LiveData; each partial update replaces the previous
                        // text.
                        results.postValue(data.firstOrNull().orEmpty())
                    }
            }

            override fun onEvent(eventType: Int, params: Bundle?) {}
        })
    }

    override fun onCleared() {
        super.onCleared()
        // The recognizer is created with this ViewModel and released here together with the cached
        // generation result.
        speechRecognizer.destroy()
        playlistRepository.clearCache()
    }

    fun startListening() {
        // The flag is set before the recognizer starts, so observers update at once.
        _isListening.value = true
        speechRecognizer.startListening(speechRecognizerIntent)
    }

    fun stopListening() {
        _isListening.value = false
        speechRecognizer.stopListening()
    }

    fun setPrompt(prompt: String) {
        promptUiState = promptUiState.copy(prompt = prompt)
    }

    fun showPlaylist(playlistData: String) {
        viewModelScope.launch {
            val playlistJson = playlistManager.parsePlaylistJson(playlistData)
            Log.i(AppLogger.tag, "We've received and empty list from NextMove, try to show some info to user")
            // Only a null description falls back to the title; an empty description is used as it
            // is.
            setPrompt(playlistJson.description ?: playlistJson.title)
        }
    }

    fun fetchSuggestions() {
        viewModelScope.launch {
            performanceLogger.logStart(Operation.FETCH_SUGGESTIONS_FROM_AC)
            // Collection lasts as long as viewModelScope, and each emitted list replaces
            // suggestionList.
            nextMoveRepository.suggestions()
                .collect {
                    // logEnd runs on every emission while logStart runs once, and an empty list
                    // counts as a failure.
                    performanceLogger.logEnd(
                        Operation.FETCH_SUGGESTIONS_FROM_AC,
                        success = it.isNotEmpty()
                    )
                    promptUiState = promptUiState.copy(suggestionList = it)
                }
        }
    }
}
