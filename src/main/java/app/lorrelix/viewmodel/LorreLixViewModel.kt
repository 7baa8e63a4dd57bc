/*
 * Holds the state of a generated-playlist screen and drives it from loading or generating a
 * playlist to sharing, copying, remembering or saving it. All screen state lives in one
 * MutableLiveData of SavePlaylistUiState, and every change goes through updateState, which
 * transforms the current value and posts the result. Playlists arrive in two ways: loadPlaylist
 * parses a string, and retryPrompt asks the generation repository for one. Only loadPlaylist
 * stores the selected music service that savePlaylist needs. Saving enqueues background work
 * through PlaylistManager and keeps its id in workId, which blocks a second save until clearError
 * resets it. It then watches the work's WorkInfo and maps each work state to a playlist status,
 * logging analytics along the way.
 */
package app.lorrelix.viewmodel

import ai.operation.AppLogger
import analytics.UsageLogger
import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.assist.remember.RememberLauncher
import app.clipboard.TextClipboard
import app.lorrelix.data.MusicServiceSelectionRepository
import app.lorrelix.data.PlaylistGenerationRepository
import app.playlist4.PlaylistManager
import app.playlist.error.PlaylistError
import app.playlist.save.PlaylistStatus
import app.playlist.save.SavePlaylistUiState
import app.resources.PluralRes
import app.resources.Strings
import app.share.TextSharer
import utils.ToastUtils
import com.motorola.welvozo.lorrelix.domain.model.ErrorType
import com.motorola.welvozo.lorrelix.domain.model.MusicService
import com.motorola.welvozo.lorrelix.domain.model.Playlist
import com.motorola.welvozo.lorrelix.domain.model.PlaylistGenerationResult
import com.motorola.welvozo.lorrelix.domain.model.PlaylistVisibility
import com.motorola.welvozo.lorrelix.domain.model.Track
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * Every collaborator comes through the constructor; appContext supplies string and plural
 * resources, toasts and the WorkManager instance.
 */
class LorreLixViewModel(
    private val appContext: Context,
    private val playlistManager: PlaylistManager,
    private val shareText: TextSharer,
    private val copyTextToClipboard: TextClipboard,
    private val rememberThis: RememberLauncher,
    private val selectedServiceRepository: MusicServiceSelectionRepository,
    private val playlistRepository: PlaylistGenerationRepository,
    private val analyticsRepository: UsageLogger,
) : ViewModel() {

    /**
     * Starts from a default SavePlaylistUiState, so state.value is non-null before any update;
     * uiState exposes the same data read-only.
     */
    private val state = MutableLiveData(SavePlaylistUiState())
    val uiState: LiveData<SavePlaylistUiState> = state
    /**
     * Id of the save work enqueued by savePlaylist; while it is non-null savePlaylist returns at
     * once, and only clearError sets it back to null.
     */
    private val workId = MutableLiveData<UUID>()

    /**
     * Builds the text used for share, clipboard and remember: the title, a blank line, then one
     * "name - artist" line per track, each ending in a newline. For example, title Mix with tracks
     * A by X and B by Y gives "Mix", an empty line, "A - X", "B - Y". An empty track list yields
     * just the title and two newlines.
     */
    private fun buildPlaylistText(title: String, tracks: List<Track>): String {
        val builder = StringBuilder()
        builder.append(title)
        builder.append('\n')
        builder.append('\n')

        for (track in tracks) {
            builder.append("${track.name} - ${track.artist}").append("\n")
        }

        return builder.toString()
    }

    /**
     * Turns a worker error into an ErrorStatus, logging and sending analytics for some cases. The
     * service name is resolved first because the UNPROCESSABLE_ENTITY and NO_TRACKS_FOUND statuses
     * show it. With no service selected, it falls back to the same name as AMAZON_MUSIC.
     */
    private fun createErrorState(errorId: PlaylistError?): PlaylistStatus {
        val selectedMusicService = state.value?.selectedMusicService
        val selectedService = when (selectedMusicService) {
            null -> appContext.getString(Strings.amazonMusicName)
            MusicService.AMAZON_MUSIC -> appContext.getString(Strings.amazonMusicName)
            MusicService.SPOTIFY -> appContext.getString(Strings.spotifyName)
        }

        // APP_STORE_DISABLED is the only named case that neither logs nor sends analytics; a null
        // errorId or any unlisted code falls to else and becomes a CUSTOM error with the generic
        // message.
        return when (errorId) {
            PlaylistError.APP_STORE_DISABLED -> {
                PlaylistStatus.ErrorStatus(errorType = ErrorType.APP_STORE_DISABLED)
            }

            PlaylistError.NO_NETWORK -> {
                Log.w(AppLogger.LogTag.tag(), "handlePlayListError, no network")
                analyticsRepository.logErrorNoConnection()
                PlaylistStatus.ErrorStatus(errorType = ErrorType.NO_NETWORK)
            }

            PlaylistError.UNPROCESSABLE_ENTITY -> {
                Log.w(
                    AppLogger.LogTag.tag(),
                    "handlePlayListError, unprocessable entity",
                )

                PlaylistStatus.ErrorStatus(
                    errorType = ErrorType.UNPROCESSABLE_ENTITY,
                    serviceName = selectedService,
                )
            }

            PlaylistError.NO_TRACKS_FOUND -> {
                Log.w(AppLogger.LogTag.tag(), "handlePlayListError, no tracks found")
                analyticsRepository.logErrorNoSignal()

                PlaylistStatus.ErrorStatus(
                    errorType = ErrorType.NO_TRACKS_FOUND,
                    serviceName = selectedService,
                )
            }

            PlaylistError.TIMEOUT -> {
                Log.w(AppLogger.LogTag.tag(), "handlePlayListError, timeout")
                analyticsRepository.logErrorTimeout()
                PlaylistStatus.ErrorStatus(errorType = ErrorType.TIMEOUT)
            }

            else -> {
                Log.w(AppLogger.LogTag.tag(), "handlePlayListError, unknown errorId =$errorId")
                analyticsRepository.logErrorUnknown()

                PlaylistStatus.ErrorStatus(
                    errorType = ErrorType.CUSTOM,
                    message = appContext.getString(Strings.genericError),
                )
            }
        }
    }

    /**
     * Reads missing_tracks from the work output, defaulting to 0. A toast appears only when the
     * count is above zero and a service is selected. For 3 missing tracks, the plural form for 3
     * is picked and filled with both the count and the service name.
     */
    private fun handlePlaylistSucceeded(workInfo: WorkInfo) {
        val selectedMusicService = state.value?.selectedMusicService
        val missingTracks = workInfo.outputData.getInt("missing_tracks", 0)
        if (AppLogger.LogTag.isDebugLoggingEnabled()) {
            Log.d(
                AppLogger.LogTag.tag(),
                "handlePlaylistSucceeded, Playlist created successfully, missing tracks: " +
                    "$missingTracks, selectedMusicService: $selectedMusicService",
            )
        }
        if (missingTracks > 0 && selectedMusicService != null) {
            val selectedService = when (selectedMusicService) {
                MusicService.AMAZON_MUSIC -> appContext.getString(Strings.amazonMusicName)
                MusicService.SPOTIFY -> appContext.getString(Strings.spotifyName)
            }

            val missingTracksMessage = appContext.resources.getQuantityString(
                PluralRes.missingTracks,
                missingTracks,
                missingTracks,
                selectedService,
            )

            ToastUtils.showToast(appContext, missingTracksMessage)
        }

        // Converts the domain service to the analytics enum; with no service, neither analytics
        // call runs and only a warning is logged.
        val musicService = when (selectedMusicService) {
            MusicService.SPOTIFY -> UsageLogger.MusicService2.SPOTIFY
            MusicService.AMAZON_MUSIC -> UsageLogger.MusicService2.AMAZON_MUSIC
            null -> null
        }

        musicService?.let {
            analyticsRepository.logPlaylistCumulative(it)
            analyticsRepository.reportMusicServiceError(it, missingTracks)
        } ?: Log.w(AppLogger.LogTag.tag(), "handlePlaylistSucceeded, no music service")
    }

    /**
     * Does nothing for a null id. The observer is attached with observeForever, so it is not tied
     * to a lifecycle owner and runs on every state change the work reports.
     */
    private fun observeWork(workId: UUID?) {
        if (workId != null) {
            val workManager =
                WorkManager
                    .getInstance(appContext)
            val liveData: LiveData<WorkInfo?> = workManager.getWorkInfoByIdLiveData(workId)

            val observer = Observer<WorkInfo?> { workInfo ->
                updateState {
                    // The work info may be missing, which leaves the status idle
                    when (workInfo?.state) {
                        WorkInfo.State.RUNNING ->
                            it.copy(playlistStatus = PlaylistStatus.LoadingStatus)

                        WorkInfo.State.SUCCEEDED -> {
                            handlePlaylistSucceeded(workInfo)
                            it.copy(playlistStatus = PlaylistStatus.FailedStatus)
                        }

                        // A failed work reports its cause in error_id; when that key is absent the
                        // UNKNOWN_ERROR code is used, and fromCode maps the code back to a
                        // PlaylistError for createErrorState.
                        WorkInfo.State.FAILED -> {
                            analyticsRepository.logPlaylistFailed()
                            val errorId = workInfo.outputData.getInt(
                                "error_id",
                                PlaylistError.UNKNOWN_ERROR.code,
                            )

                            it.copy(
                                playlistStatus =
                                    createErrorState(
                                        PlaylistError.fromCode(errorId),
                                    ),
                            )
                        }

                        // Cancellation carries no error id, so it always shows the generic
                        // message; states not listed, such as ENQUEUED or BLOCKED, fall through to
                        // idle.
                        WorkInfo.State.CANCELLED ->
                            it.copy(
                                playlistStatus =
                                    PlaylistStatus.ErrorStatus(
                                        errorType = ErrorType.CUSTOM,
                                        message = appContext.getString(Strings.genericError),
                                    ),
                            )

                        else ->
                            it.copy(playlistStatus = PlaylistStatus.IdleStatus)
                    }
                }
            }

            liveData.observeForever(observer)
        }
    }

    /**
     * Applies the transform to the current value, or to a fresh default when none is set, and
     * posts the result with postValue. This allows calls from any thread, but the new value lands
     * in state.value only once the main thread handles the post.
     */
    private fun updateState(transform: (SavePlaylistUiState) -> SavePlaylistUiState) {
        val currentState = state.value ?: SavePlaylistUiState()
        state.postValue(transform(currentState))
    }

    /**
     * Resets the status to idle and clears workId so a later savePlaylist can enqueue new work;
     * workId is assigned through value, so this must run on the main thread.
     */
    fun clearError() {
        if (AppLogger.LogTag.isDebugLoggingEnabled()) {
            Log.d(AppLogger.LogTag.tag(), "clear error state")
        }
        updateState { current ->
            current.copy(
                playlistStatus = PlaylistStatus.IdleStatus,
            )
        }
        workId.value = null
    }

    /**
     * Clears the generation repository's cache when the view model is destroyed; retryPrompt also
     * clears it after each generation.
     */
    override fun onCleared() {
        super.onCleared()
        playlistRepository.clearCache()
    }

    /**
     * Does nothing when no playlist is loaded; otherwise it hands the built text to the remember
     * launcher and logs a playlist request event.
     */
    fun rememberPlaylist() {
        state.value?.playlist?.let {
            val playlistText = buildPlaylistText(it.title, it.tracks)
            if (AppLogger.LogTag.isDebugLoggingEnabled()) {
                Log.d(AppLogger.LogTag.tag(), "Remember this clicked with: $playlistText")
            }

            // Invoke the rememberThis option with the playlist message
            rememberThis.rememberThis(playlistText)

            analyticsRepository.logPlaylistRequest()
        }
    }

    /**
     * Follows the same no-playlist rule as rememberPlaylist; the built text goes to the clipboard
     * helper and a copy event is logged.
     */
    fun copyPlaylistToClipboard() {
        state.value?.playlist?.let {
            val playlistText = buildPlaylistText(it.title, it.tracks)
            if (AppLogger.LogTag.isDebugLoggingEnabled()) {
                Log.d(AppLogger.LogTag.tag(), "Clipboard clicked with: $playlistText")
            }

            copyTextToClipboard.copyText(playlistText)
            analyticsRepository.logPlaylistCopyToClipboard()
        }
    }

    /**
     * The return-no event is logged even when prompt is null. Only a non-null prompt sets the
     * loading status and starts generation in viewModelScope. The suggestion flag only chooses
     * which entry point is logged on success.
     */
    fun retryPrompt(suggestion: Boolean, prompt: String?) {
        // TODO: Fix Pii exposure
        if (AppLogger.LogTag.isDebugLoggingEnabled()) {
            Log.d(AppLogger.LogTag.tag(), "retrying prompt: $prompt")
        }
        analyticsRepository.logReturnNo()

        prompt?.let {
            updateState {
                it.copy(playlistStatus = PlaylistStatus.LoadingStatus)
            }

            viewModelScope.launch() {
                val result = playlistRepository.generatePlaylist(it)
                // The repository cache is cleared right after generation, whatever the result.
                playlistRepository.clearCache()
                when (result) {
                    is PlaylistGenerationResult.Success -> {
                        // On success, the playlist is rebuilt with the service from the selection
                        // repository and PUBLIC visibility. A blank title or description is
                        // replaced by a default string. This path leaves selectedMusicService in
                        // the state unchanged.
                        val musicService = selectedServiceRepository.getSelectedService()
                        val tracks: List<Track> = result.playlist.tracks
                        val title: String = result.playlist.title.ifBlank {
                            appContext.getString(Strings.defaultPlaylistTitle)
                        }
                        val description: String =
                            result.playlist.description.ifBlank {
                                appContext.getString(Strings.defaultPlaylistDescription)
                            }
                        val playlistVisibility = PlaylistVisibility.PUBLIC

                        val newPlaylist =
                            Playlist(
                                engine = musicService,
                                title = title,
                                description = description,
                                visibility = playlistVisibility,
                                tracks = tracks,
                            )

                        analyticsRepository.logPlaylistEntryPoint(if (suggestion) UsageLogger.EntryPoint.SUGGESTION else UsageLogger.EntryPoint.PROMPT)

                        updateState {
                            it.copy(playlist = newPlaylist, playlistStatus = PlaylistStatus.IdleStatus)
                        }
                    }

                    else -> {
                        Log.e(AppLogger.LogTag.tag(), "Error when processing the user's prompt. $result")
                        // Only NoInternetConnection maps to NO_NETWORK. Every other failure shows
                        // GENERIC and differs only in the analytics error it logs;
                        // TypeNotSupported and unlisted failures both log the unknown error.
                        val errorType = when (result) {
                            is PlaylistGenerationResult.Failure.NoInternetConnection -> {
                                analyticsRepository.logErrorNoConnection()
                                ErrorType.NO_NETWORK
                            }

                            is PlaylistGenerationResult.Failure.LimitReached -> {
                                analyticsRepository.logErrorLaunchRequest()
                                ErrorType.GENERIC
                            }

                            is PlaylistGenerationResult.Failure.FeatureNotSupported -> {
                                analyticsRepository.logErrorAif()
                                ErrorType.GENERIC
                            }

                            is PlaylistGenerationResult.Failure.InvalidInput -> {
                                analyticsRepository.logErrorInternalIntent()
                                ErrorType.GENERIC
                            }

                            is PlaylistGenerationResult.Failure.MissingAuthentication -> {
                                analyticsRepository.logErrorMusicApp()
                                ErrorType.GENERIC
                            }

                            is PlaylistGenerationResult.Failure.TypeNotSupported -> {
                                analyticsRepository.logErrorUnknown()
                                ErrorType.GENERIC
                            }

                            else -> {
                                analyticsRepository.logErrorUnknown()
                                ErrorType.GENERIC
                            }
                        }
                        updateState {
                            it.copy(playlistStatus = PlaylistStatus.ErrorStatus(errorType))
                        }
                    }
                }
            }
        }
    }

    /**
     * A stored workId makes this return early, so at most one save runs per clearError cycle. The
     * playlist and selectedMusicService are read inside the coroutine and both must be present.
     * selectedMusicService is only set in loadPlaylist. Without either, the status becomes a
     * CUSTOM save-failed error.
     */
    fun savePlaylist() {
        if (workId.value != null) {
            return // avoid creating another work if it already exists or if its already saved
        }

        viewModelScope.launch {
            val playlist = state.value?.playlist
            val musicService = state.value?.selectedMusicService
            if (playlist != null && musicService != null) {
                // The engine is replaced with the selected service before enqueueing, whatever
                // service the playlist was built with.
                val finalPlaylist = playlist.copy(engine = musicService)
                val localWorkId = playlistManager.enqueuePlaylistWork(finalPlaylist)
                // workId is stored before observing, so a repeated savePlaylist call is rejected
                // while this work is tracked.
                workId.value = localWorkId
                observeWork(localWorkId)
            } else {
                analyticsRepository.logErrorUnknown()
                updateState {
                    it.copy(
                        playlistStatus = PlaylistStatus.ErrorStatus(
                            ErrorType.CUSTOM,
                            message = appContext.getString(Strings.saveFailed),
                        ),
                    )
                }
            }
        }
    }

    /**
     * Like the other text actions, this does nothing without a playlist; the text goes to the
     * sharer and a share event is logged.
     */
    fun sharePlaylist() {
        state.value?.playlist?.let {
            val playlistText = buildPlaylistText(it.title, it.tracks)
            if (AppLogger.LogTag.isDebugLoggingEnabled()) {
                Log.d(AppLogger.LogTag.tag(), "Share clicked with: $playlistText")
            }

            shareText.shareText(playlistText)
            analyticsRepository.logPlaylistShare()
        }
    }

    /**
     * A null or empty string skips parsing and yields a null playlist. A null playlist, parsed or
     * not, gives a GENERIC error status; a parsed playlist gives idle. The selected service is
     * read on every call and stored in the state, where savePlaylist and the error messages read
     * it.
     */
    fun loadPlaylist(markdown: String?) {
        viewModelScope.launch {
            val playlist = if (!markdown.isNullOrEmpty()) playlistManager.parsePlaylistJson(markdown) else null
            updateState {
                it.copy(
                    playlist = playlist,
                    playlistStatus =
                        if (playlist ==
                            null
                        ) {
                            PlaylistStatus.ErrorStatus(ErrorType.GENERIC)
                        } else {
                            PlaylistStatus.IdleStatus
                        },
                    selectedMusicService = selectedServiceRepository.getSelectedService(),
                )
            }
        }
    }
}
