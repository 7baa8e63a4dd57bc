/*
 * Turns an asynchronous on-device playlist model into one suspending call. generatePlaylist first
 * has ensureBound start a collector on stateFlow, which calls bindToService, and then waits until
 * onBindResult maps the connection to LOADED or FAILED. It then stores the job id returned by the
 * model in pendingJobId, under the mutex, and suspends on resultFlow. PlaylistCallback hands
 * outcomes to emitPlaylistResult, which publishes only while pendingJobId is set and then clears
 * it, so each stored id yields at most one result. The mutex guards pendingJobId together with the
 * reset and emit of resultFlow.
 */
package app.playlist2

import ai.operation.AppLogger
import android.content.Context
import android.util.Log
import com.google.gson.GsonBuilder
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState
import com.motorola.aicore.sdk.lorrelix.LorreLixModel
import com.motorola.aicore.sdk.lorrelix.callback.LorreLixCallback
import com.motorola.aicore.sdk.model.AiStatus
import com.motorola.welvozo.playlistmodel.model.ModelResponse
import com.motorola.welvozo.playlistmodel.model.ModelResponseDeserializer
import com.motorola.welvozo.playlistmodel.model.Playlist
import settings.SecureSettings as MotorolaSettingsSecure
import playlist.prompt.PlaylistLoadState
import playlist.prompt.PlaylistResult2
import playlist.prompt.SessionInfo
import playlist.prompt.TrackSource
import utils.getVersionCode
import app.connection.ConnectionStateMapper
import app.playlist.mapper.UsageLimitsMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformWhile

/**
 * The manager keeps a single binding state and a single pending job id. All callers share these
 * fields, along with the watcher job and the result flow.
 */
class LorreLixManager(
    private val context: Context,
    private val playlistModel: LorreLixModel,
    private val connectionStateMapper: ConnectionStateMapper,
    private val usageLimitsMapper: UsageLimitsMapper,
    private val motorolaSettings: MotorolaSettingsSecure
) {
    /**
     * This is the coroutine collecting stateFlow. replaceJob swaps it and unbind clears it; once
     * it is inactive, ensureBound starts a new one.
     */
    private var job: Job? = null

    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * The state starts at NOT_LOADED, so the first collection by StateCollector triggers a bind.
     */
    private val stateFlow = MutableStateFlow(PlaylistLoadState.NOT_LOADED)
    /**
     * With replay = 1, a result emitted before generatePlaylist reaches first() is still delivered
     * to it.
     */
    private val resultFlow = MutableSharedFlow<PlaylistResult2>(replay = 1)

    /**
     * The value -1 means no request is waiting, and emitPlaylistResult discards any result that
     * arrives in that state.
     */
    private var pendingJobId: Long = -1
    private val mutex = Mutex()
    private val callback = PlaylistCallback()

    suspend fun generatePlaylist(sessionInfo: SessionInfo, source: TrackSource.FromPrompt): PlaylistResult2 {

        // If binding settles as FAILED, the caller gets UnknownError and no prompt is sent.
        if (!ensureBound())
            return PlaylistResult2.Error.UnknownError

        // The token, user id and session id are passed to the model before every request.
        updateSessionInfo(sessionInfo)

        val locale = getMotoLanguage()
        if (AppLogger.isDebugEnabled) Log.d(AppLogger.tag(), "Playlist requested: ${source.prompt} - MotoAI language - $locale" )
        mutex.withLock {
            // The replay cache is cleared inside the lock, so a result replayed from an earlier
            // request cannot be taken as this one's.
            resultFlow.resetReplayCache()
            // The returned job id is later matched against OutputData.jobId. When no language is
            // stored, the overload without a locale is used.
            pendingJobId = if (locale != null) {
                playlistModel.generateLorreLixFromText(
                    source.prompt,
                    source.minimumNumberOfTracks,
                    locale
                )
            } else {
                playlistModel.generateLorreLixFromText(
                    source.prompt,
                    source.minimumNumberOfTracks
                )
            }
        }

        // Suspends until emitPlaylistResult publishes the one result for this request. The shared
        // flow replays its last value, so a result published before collection starts is received.
        val result = resultFlow.first()
        return if (result is PlaylistResult2.Success) {
            // Only successful playlists are trimmed. For example, 25 returned tracks with a
            // minimum of 20 become 20, while 12 tracks stay 12.
            val tracks = result.playlist.tracks.take(source.minimumNumberOfTracks)
            result.copy(playlist = result.playlist.copy(tracks = tracks))
        } else {
            result
        }
    }

    private suspend fun ensureBound(): Boolean {

        // When the service is already bound, the call returns without waiting.
        if (stateFlow.value == PlaylistLoadState.LOADED) return true

        if (job == null || !job!!.isActive) {
            // A stale FAILED value is turned back into NOT_LOADED. Otherwise awaitLoaded could
            // settle on it at once, before the new watcher sets LOADING.
            stateFlow.compareAndSet(PlaylistLoadState.FAILED, PlaylistLoadState.NOT_LOADED)
            // Not bound yet, start watching the state (which starts initial connection)
            startStateWatch()
        }

        val successfulInitialized = awaitLoaded()

        if (AppLogger.isDebugEnabled) Log.d(AppLogger.tag(), "successfulInitialized = $successfulInitialized")

        return successfulInitialized
    }

    private fun replaceJob(newJob: Job?) {

        // The old watcher is cancelled first, so at most one collector can react to state changes
        // and call bindToService.
        job?.cancel()
        job = newJob
    }

    /**
     * Observes the connection state changes and takes action.
     */
    private fun startStateWatch() {

        // StateCollector receives this coroutine's scope, so it can end its own collection after
        // acting once.
        val job = scope.launch {
            stateFlow.collect(StateCollector(this))
        }
        replaceJob(job)
    }

    private suspend fun awaitLoaded(): Boolean {
        val state =
            stateFlow.transformWhile { s ->
                val settled = listOf(PlaylistLoadState.LOADED, PlaylistLoadState.FAILED).contains(s)
                if (settled) {
                    emit(s)
                }
                !settled
            }.first()

        return state == PlaylistLoadState.LOADED
    }

    /**
     * Class used to process connection state changes.
     */
    private inner class StateCollector(private val coroutineScope: CoroutineScope) : FlowCollector<PlaylistLoadState> {

        override suspend fun emit(value: PlaylistLoadState) {
            handleState(value)
        }

        /**
         * NOT_LOADED and FAILED set LOADING before binding, so awaitLoaded keeps waiting. Both
         * binding and LOADED then cancel the watcher, and later state changes do nothing until
         * ensureBound starts a new watch.
         */
        fun handleState(state: PlaylistLoadState) {
            when (state) {
                PlaylistLoadState.NOT_LOADED, PlaylistLoadState.FAILED -> {
                    if (AppLogger.isDebugEnabled) Log.d(AppLogger.tag(), "Binding playlist generation service")
                    stateFlow.value = PlaylistLoadState.LOADING
                    playlistModel.bindToService(callback)
                    coroutineScope.cancel()
                }

                PlaylistLoadState.LOADED -> {
                    if (AppLogger.isDebugEnabled) Log.d(AppLogger.tag(), "Service bound.")
                    coroutineScope.cancel()
                }

                PlaylistLoadState.LOADING, PlaylistLoadState.UNLOADING -> {
                    if (AppLogger.isDebugEnabled) Log.d(AppLogger.tag(), "Waiting next status - $state")
                }

                else -> {} // do nothing
            }
        }
    }

    private fun retryIfUnloaded(state: PlaylistLoadState) {
        // When onBindResult reports FAILED or NOT_LOADED, any request still pending ends with
        // UnknownError. Nothing is rebound here.
        if (listOf(PlaylistLoadState.FAILED, PlaylistLoadState.NOT_LOADED).contains(state)) {
            scope.launch {
                emitPlaylistResult(PlaylistResult2.Error.UnknownError)
            }
        }
    }

    private fun updateSessionInfo(sessionInfo: SessionInfo) {
        if (AppLogger.isDebugEnabled) Log.d(AppLogger.tag(), "Session info updated.")
        playlistModel.setLenovoIdToken(
            sessionInfo.token,
            sessionInfo.userId,
            sessionInfo.sessionId
        )
    }

    /**
     * Unbinds from LorreLixModel.
     */
    fun unbind() {
        // This runs only while binding or bound. The watcher is cancelled before UNLOADING is set,
        // so it never sees that state.
        if (listOf(PlaylistLoadState.LOADING, PlaylistLoadState.LOADED).contains(stateFlow.value)) {
            if (AppLogger.isDebugEnabled) Log.d(AppLogger.tag(), "Unbinding playlist generation service")
            replaceJob(null)
            stateFlow.value = PlaylistLoadState.UNLOADING
            playlistModel.unbindFromService()
        }
    }

    private inner class PlaylistCallback : LorreLixCallback {

        override fun onBindResult(result: AIConnectionState) {
            if (AppLogger.isDebugEnabled) Log.d(AppLogger.tag(), "onBindResult - $result")
            // Connection states the mapper returns null for are ignored.
            connectionStateMapper.map(result)?.let {
                stateFlow.value = it
                retryIfUnloaded(it)
            }
        }

        override fun onLorreLixResult(data: OutputData?) {
            if (AppLogger.isDebugEnabled) Log.d(AppLogger.tag(), "onLorreLixResult - $data")
            // Parsing and emitting run in the manager's scope, off the callback thread, because
            // they need the mutex.
            scope.launch {
                // Output that is null, has a status other than "complete", or has an empty first
                // text ends the request with UnknownError.
                if (!hasTextOutput(data)) {
                    Log.i(AppLogger.tag(), "Model result not valid: $data")
                    emitPlaylistResult(PlaylistResult2.Error.UnknownError)
                    return@launch
                }
                val text = data?.data?.text?.first()
                try {
                    // A Gson instance is built with ModelResponseDeserializer for each callback.
                    val modelResponse = GsonBuilder()
                        .registerTypeAdapter(ModelResponse::class.java, ModelResponseDeserializer())
                        .create().fromJson(text, ModelResponse::class.java)
                    // If the response's jobId differs from the pending id, nothing is emitted and
                    // the caller keeps waiting.
                    val expectedJobId = mutex.withLock { pendingJobId }
                    if (data != null && data.jobId == expectedJobId) {
                        val playlist = Playlist(
                            title = modelResponse.playlistTitle,
                            description = modelResponse.playlistDescription,
                            tracks = modelResponse.playlist
                        )
                        val usageLimits = usageLimitsMapper.map(modelResponse)
                        emitPlaylistResult(PlaylistResult2.Success(playlist, usageLimits))
                    }
                } catch (e: Exception) {
                    Log.e(AppLogger.tag(), "Cannot generate the playlist ${e.message}", e)
                    emitPlaylistResult(PlaylistResult2.Error.UnknownError)
                }
            }
        }

        override fun onLorreLixError(e: Exception?) {
            // Model errors complete the waiting request with UnknownError.
            Log.e(AppLogger.tag(), "onLorreLixError. e: ${e?.message}")
            scope.launch {
                emitPlaylistResult(PlaylistResult2.Error.UnknownError)
            }
        }
    }

    private suspend fun emitPlaylistResult(result: PlaylistResult2) {
        mutex.withLock {
            // A result is published only once per pending id. Clearing the id to -1 makes any
            // later callback for the same request a no-op.
            if (pendingJobId != -1L) {
                if (AppLogger.isDebugEnabled) Log.d(AppLogger.tag(), "Playlist result = $result")
                pendingJobId = -1
                resultFlow.emit(result)
            }
        }
    }

    private fun hasTextOutput(data: OutputData?): Boolean {
        // The elvis applies to the text check only, so missing data or a missing text list counts
        // as no output.
        return data != null && data.status == "complete" && data.data?.text?.firstOrNull()?.isNotEmpty() ?: false
    }

    private fun getMotoLanguage(): String? {
        // This returns null when the setting is absent, and generatePlaylist then omits the
        // locale.
        return motorolaSettings.get(MOTO_AI_LANGUAGE_FIELD)
    }

    fun isPlaylistModelAvailable(): Boolean {
        val status = playlistModel.getStatus()
        val version = context.getVersionCode()
        if (AppLogger.isDebugEnabled) Log.d(AppLogger.tag(), "isPlaylistModelAvailable - version = $version - status = $status")
        // The model is available only when the app version code is at least the minimum and the
        // model status is Available.
        return version >= ATTR_B_MINIMUM_VERSION && status is AiStatus.Available
    }

    companion object {
        private const val MOTO_AI_LANGUAGE_FIELD = "moto_ai_lang"
        private const val ATTR_B_MINIMUM_VERSION = 10102000L
    }

}
