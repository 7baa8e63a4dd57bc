/*
 * Runs playlist generation for a prompt and returns one PlaylistGenerationResult to a suspended
 * caller. generatePlaylist stores the request in state and subscribes to failures, and only then
 * starts launchGeneration. launchGeneration checks the account, calls the facade on a background
 * scope and sends the outcome through processResult back into that flow. A MissingAuthentication
 * result is retried once, which generating tracks. Usage limits from a success go to a replaying
 * flow and to UsageLimitsCache, and initialize keeps them in step with the login state.
 */
package app.playlist2

import account2.AccountManager
import android.util.Log
import app.account.AccountResult
import com.motorola.welvozo.playlistmodel.model.PlaylistGenerationResult
import com.motorola.welvozo.playlistmodel.model.UsageLimits
import app.playlist.datasource.PlaylistGenerationDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ai.operation.AppLogger
import mapper.ResultMapper
import app.playlist.mapper.UsageLimitsMapper
import network2.NetworkChecker
import playlist.prompt.PlaylistResult2 as PlaylistResult
import playlist.prompt.SessionInfo
import playlist.prompt.TrackSource
import java.util.Date

class PlaylistGenerator(
    private val facade: LorreLixManager,
    private val cache: UsageLimitsCache,
    private val accountManager: AccountManager,
    private val resultMapper: ResultMapper,
    private val usageLimitsMapper: UsageLimitsMapper,
    private val getNetworkAvailable: NetworkChecker,
) : PlaylistGenerationDataSource {
    private val scope = CoroutineScope(Dispatchers.Default)

    private var generationJob: Job? = null

    /**
     * True while the one allowed retry after MissingAuthentication is running; generatePlaylist
     * resets it to false for each call.
     */
    private var generating = false

    /**
     * Holds the latest request, which launchGeneration reads when its job runs; None makes that
     * job emit InvalidInput.
     */
    private var state: TrackSource = TrackSource.None

    private val generationMutex = Mutex()

    /**
     * Falls back to DEFAULT_LIMITS when the cache has no entry or the mapper returns null for the
     * stored JSON.
     */
    private fun getUsageLimits(): UsageLimits =
        usageLimitsMapper.fromJson(cache.getUsageLimitsJson()) ?: DEFAULT_LIMITS

    /**
     * No replay: generatePlaylist returns the first value emitted here after its first() starts
     * collecting, whether it is a success or a failure, so the generation starts from its
     * subscription.
     */
    private val failures = MutableSharedFlow<PlaylistGenerationResult>()
    /**
     * With replay 1 and DROP_OLDEST, emit never suspends, and a new collector gets the newest
     * limits at once.
     */
    private val usageLimitsFlow = MutableSharedFlow<UsageLimits>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Branch order matters. The first MissingAuthentication retries. A second one becomes
     * UnknownError if the account still reports logged in. Otherwise it falls to the Error branch
     * and resultMapper maps it.
     */
    private suspend fun processResult(it: PlaylistResult) {
        when {
            it.shouldStart() -> {
                // Retry once after missing authentication
                generating = true
                // The new job is launched before replace cancels the old one. The return skips the
                // reset of generating, so the retry is seen as the second attempt.
                launchGeneration()
                return
            }

            it.checkAuthentication() -> {
                failures.emit(PlaylistGenerationResult.Failure.UnknownError)
            }

            it is PlaylistResult.Success -> {
                emitSuccess(it)
            }

            it is PlaylistResult.Error -> {
                failures.emit(resultMapper.map(it))
            }
        }
        generating = false
    }

    private suspend fun emitSuccess(it: PlaylistResult.Success) {
        // Limits are published and stored before the success is emitted, so they are current when
        // the caller resumes.
        saveUsageLimits(it.usageLimits)
        failures.emit(PlaylistGenerationResult.Success(it.playlist))
    }

    private suspend fun emitUsageLimits() {
        usageLimitsFlow.emit(getUsageLimits())
    }

    private suspend fun PlaylistResult.checkAuthentication(): Boolean {
        return this is PlaylistResult.Error.MissingAuthentication &&
            accountManager.loginState().first()
    }

    private suspend fun saveUsageLimits(usageLimits: UsageLimits) {
        if (AppLogger.isLoggable()) {
            Log.d(AppLogger.tag(), "Usage limits updated - $usageLimits")
        }
        usageLimitsFlow.emit(usageLimits)
        cache.setUsageLimitsJson(usageLimitsMapper.toJson(usageLimits))
    }

    private suspend fun clearUsageLimits() {
        // Logged-out users get DEFAULT_LIMITS in the flow, and the null argument deletes the
        // stored JSON.
        usageLimitsFlow.emit(DEFAULT_LIMITS)
        cache.setUsageLimitsJson(null)
    }

    private fun launchGeneration() {
        generationJob.replace(
            scope.launch {
                // Each account failure maps straight to a Failure, and only a logged-in account
                // goes on to read state.
                when (val account = accountManager.getAccount()) {
                    is AccountResult.Success -> {
                        val session = SessionInfo("com.motorola.welvozo", account.sessionInfo.email, account.sessionInfo.token)
                        // Trigger generation
                        val source = state
                        when {
                            source == TrackSource.None -> {
                                failures.emit(PlaylistGenerationResult.Failure.InvalidInput)
                            }

                            source is TrackSource.FromPrompt -> {
                                val result =
                                    facade.generatePlaylist(
                                        session,
                                        source
                                    )
                                processResult(result)
                            }

                            else -> {
                                Unit
                            }
                        }
                    }

                    is AccountResult.NotLoggedIn -> {
                        failures.emit(PlaylistGenerationResult.Failure.MissingAuthentication)
                    }

                    is AccountResult.NetworkError -> {
                        failures.emit(PlaylistGenerationResult.Failure.NoInternetConnection)
                    }

                    else -> {
                        failures.emit(PlaylistGenerationResult.Failure.UnknownError)
                    }
                }
            }

        )
    }

    private fun Job?.replace(job: Job) {
        this?.cancel()
        generationJob = job
    }

    private fun PlaylistResult.shouldStart(): Boolean {
        return this is PlaylistResult.Error.MissingAuthentication && !generating
    }

    override fun clearCache() {
        // Only resets the stored request; a job started later would find None and emit
        // InvalidInput.
        state = TrackSource.None
    }

    override fun stop() {
        facade.unbind()
    }

    override fun initialize() {
        if (AppLogger.isLoggable()) {
            Log.d(AppLogger.tag(), "initialize")
        }
        scope.launch {
            if (AppLogger.isLoggable()) {
                Log.d(AppLogger.tag(), "Is PlaylistModel available: ${isPlaylistModelAvailable()}")
            }

            // Runs for as long as scope lives. Each true emission re-emits the cached limits, and
            // each false one resets them and clears the cache.
            accountManager.loginState().collect { isLoggedIn ->
                if (AppLogger.isLoggable()) {
                    Log.d(
                        AppLogger.tag(),
                        "User is logged = $isLoggedIn"
                    )
                }
                if (isLoggedIn) {
                    emitUsageLimits()
                } else {
                    clearUsageLimits()
                }
            }
        }
    }

    override suspend fun generatePlaylist(
        prompt: String,
        minimumNumberOfTracks: Int
    ): PlaylistGenerationResult {
        // The network is checked before the lock is taken, so an offline call returns at once
        // without waiting behind another generation.
        if (!getNetworkAvailable.hasValidNetwork()) {
            return PlaylistGenerationResult.Failure.NoInternetConnection
        }

        // Any result emitted on failures resumes every waiting first(), so the mutex lets only one
        // caller at a time set state and wait.
        return generationMutex.withLock {
            // For example, prompt "jazz" with 20 becomes FromPrompt("jazz", 20), and resetting
            // generating gives this call its own single retry.
            state = TrackSource.FromPrompt(prompt, minimumNumberOfTracks)
            generating = false
            // Started once first() collects: a result emitted before that would reach no one.
            failures.onSubscription { launchGeneration() }.first()
        }
    }

    fun isPlaylistModelAvailable(): Boolean =
        facade.isPlaylistModelAvailable() && accountManager.isLoggedIn()

    companion object {
        // Both limits are Long.MAX_VALUE, with a Date taken once when the class loads.
        private val DEFAULT_LIMITS = UsageLimits(Long.MAX_VALUE, Long.MAX_VALUE, Date())
    }
}
