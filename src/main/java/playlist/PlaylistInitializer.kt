package playlist

import android.util.Log
import analytics.UsageLogger
import app.playlist4.PlaylistManager
import app.playlist.service.MusicServicesUseCase
import app.session.SessionManager
import com.motorola.welvozo.lorrelix.domain.model.ErrorType
import com.motorola.welvozo.lorrelix.domain.model.ModalScreens
import com.motorola.welvozo.lorrelix.domain.model.MusicServiceResult
import logging.LogTag
import repository.FlagRepository

class PlaylistInitializer(
    private val onboardingRepository: FlagRepository,
    private val getAvailableMusicServices: MusicServicesUseCase,
    private val lorreLixAnalyticsRepository: UsageLogger,
    private val sessionManager: SessionManager,
    private val playlistManager: PlaylistManager
) {

    private fun isOnboarded(): Boolean = onboardingRepository.isOnboarded()

    private fun isPlaylistEmpty(sessionId: String?): Boolean {
        // A missing session counts as empty, so SavePlaylist is never chosen without a session id.
        if (sessionId.isNullOrEmpty()) return true
        val empty = playlistManager.parsePlaylistJson(sessionId).tracks.isEmpty()

        if (LogTag.isEnabled) Log.d(LogTag.tag, "NextMove sent the data correctly - ${!empty}")
        return empty
    }

    suspend fun initialize(started: Boolean, sessionId: String?): ModalScreens.ModalScreen {
        // Checks run in order: onboarding, then account, then music services; the first failing
        // step decides the screen.
        return when {
            !isOnboarded() -> ModalScreens.Intro
            else -> {
                // The session manager is initialized before the account is fetched.
                sessionManager.initialize()
                when {
                    !sessionManager.fetchAccount() -> ModalScreens.MotoAccountLogin
                    else -> {
                        when (val serviceResult = getAvailableMusicServices()) {
                            // Missing authentication sends the user back to Intro, the same screen
                            // as when not onboarded.
                            MusicServiceResult.Failure.MissingAuthentication -> {
                                Log.w(LogTag.tag, "initialization, MissingAuthentication")
                                ModalScreens.Intro
                            }
                            MusicServiceResult.Failure.NoInternetConnection -> {
                                Log.w(LogTag.tag, "initialization, NoInternetConnection")
                                // Only the no-connection failure is reported to usage analytics.
                                lorreLixAnalyticsRepository.logErrorNoConnection()
                                ModalScreens.Error(ErrorType.NO_NETWORK)
                            }
                            MusicServiceResult.Failure.UnknownFailure -> {
                                Log.w(LogTag.tag, "initialization, UnknownFailure=$serviceResult")
                                ModalScreens.Error(ErrorType.GENERIC)
                            }
                            is MusicServiceResult.Success -> {
                                Log.i(LogTag.tag, "initialization, success")
                                val hasLinkedServices =
                                    serviceResult.musicServices.any { it.isLinked }
                                when {
                                    // The playlist is looked up only when started is true and a
                                    // service is linked, because && stops at the first false term.
                                    started && hasLinkedServices && !isPlaylistEmpty(sessionId) -> ModalScreens.SavePlaylist
                                    // A linked service with no started session or an empty
                                    // playlist leads to Prompt.
                                    hasLinkedServices -> ModalScreens.Prompt
                                    else -> ModalScreens.LinkServices()
                                }
                            }
                        }
                    }
                }

            }
        }
    }
}
