/*
 * Keeps one SettingsUiState for the music-service settings screen by merging the login view
 * model's account state, a locally mapped list of services and a loading flag through a
 * MediatorLiveData. Service status is fetched from the use case, matched against the built-in
 * presentable list and posted back into that mediator, which rebuilds the state on each emission.
 * Link, unlink, licence loading and feedback are user actions that write to the same mediator or
 * to their own LiveData. A successful login sets the loading flag and calls refreshSession, which
 * runs auth observation, session initialisation and the fetch, in that order, in one coroutine.
 */
package app.lorrelix.viewmodel

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ai.operation.AppLogger
import analytics.UsageLogger
import app.feedback.FeedbackIntentFactory
import app.playlist.service.MusicServicesUseCase
import app.session.SessionManager
import com.motorola.welvozo.lorrelix.domain.model.MusicService
import com.motorola.welvozo.lorrelix.domain.model.MusicServiceResult
import com.motorola.welvozo.lorrelix.domain.model.UnlinkServiceResult
import com.motorola.welvozo.lorrelix.presentation.ui.model.PresentableMusicService
import com.motorola.welvozo.lorrelix.presentation.ui.model.presentableMusicServices
import com.motorola.welvozo.lorrelix.repository.model.HttpFailCode
import kotlinx.coroutines.launch
import network2.NetworkChecker
import app.lorrelix.data.MusicServiceSelectionRepository
import musicservice.MusicServiceRepository
import settings.SettingsUiState

class LorreLixViewModel2(
    private val applicationContext: Context,
    private val motoAccountViewModel: LoginViewModel,
    private val feedbackManager: FeedbackIntentFactory,
    private val dordeLinRepository: MusicServiceRepository,
    private val getAvailableMusicServices: MusicServicesUseCase,
    private val getNetworkAvailable: NetworkChecker,
    private val selectedServiceRepository: MusicServiceSelectionRepository,
    private val lorreLixAnalyticsRepository: UsageLogger,
    private val sessionManager: SessionManager
) : ViewModel() {

    /**
     * Read by isServiceLinked as a snapshot, so that check is false until the first fetch posts a
     * list.
     */
    private val availableServices = MutableLiveData<List<PresentableMusicService>>(emptyList())
    /**
     * Starts true so the screen shows loading until fetchMusicServicesStatus posts false, on
     * success or failure.
     */
    private val isLoading = MutableLiveData(true)
    /**
     * Holds the licences HTML; it stays null until loadLicenses finishes.
     */
    private val servicesData = MutableLiveData<String?>()
    val services: LiveData<String?> = servicesData

    // Combines account state, available services and loading flags into one UI state
    val playlistState: LiveData<SettingsUiState>

    init {
        val mediator = MediatorLiveData<SettingsUiState>()
        val initialState = SettingsUiState()
        // Set before any addSource so the defaults in postPlaylistState read a non-null current
        // state from the first emission.
        mediator.value = initialState

        mediator.addSource(motoAccountViewModel.stateLive) {
            postPlaylistState(
                mediator,
                initialState,
                isUserSignedIn = it.isUserLoggedIn,
                profilePicture = it.userAvatar
            )
        }
        mediator.addSource(availableServices) {
            postPlaylistState(mediator, initialState, availableServices = it)
        }
        mediator.addSource(isLoading) {
            postPlaylistState(mediator, initialState, isLoadingServices = it)
        }

        // Only a true emission acts; false is ignored and leaves the current state as it is.
        mediator.addSource(motoAccountViewModel.loginSuccessLive) { loggedIn ->
            if (loggedIn) {
                postPlaylistState(mediator, initialState, isLoadingServices = true)
                refreshSession()
            }
        }
        // Exposed as read-only LiveData; linkMusicService and setLoading cast it back to
        // MediatorLiveData to write to it.
        playlistState = mediator
    }

    // Fields not passed keep the mediator's current values
    private fun postPlaylistState(
        mediator: MediatorLiveData<SettingsUiState>,
        uiState: SettingsUiState,
        isUserSignedIn: Boolean? = mediator.value?.isUserSignedIn,
        profilePicture: Bitmap? = mediator.value?.profilePicture,
        availableServices: List<PresentableMusicService>? = mediator.value?.availableServices,
        isLoadingServices: Boolean = mediator.value?.isLoadingServices ?: false
    ) {
        // Only these four fields carry over, and every other field comes from uiState, which is
        // always the initial state. Any emission from a source therefore resets urlToLoad, error
        // and isServiceLoading to their SettingsUiState() defaults.
        mediator.value = uiState.copy(
            isUserSignedIn = isUserSignedIn,
            profilePicture = profilePicture,
            availableServices = availableServices,
            isLoadingServices = isLoadingServices
        )
    }

    /**
     * Output order follows the local presentableMusicServices list, not the remote one. With local
     * A, B, C and remote B (linked) and D, the result is [B with isLinked true]: A and C have no
     * remote match and D has no local entry. Any failure gives an empty list.
     */
    private suspend fun fetchMusicServicesStatus() {
        val servicesRequestResult = getAvailableMusicServices.getAvailableMusicServices()
        val localServicesMap = if (servicesRequestResult is MusicServiceResult.Success) {
            val remotePresentableMusicServices = servicesRequestResult.musicServices
            presentableMusicServices.mapNotNull { presentableMusicService ->
                val remoteMusicServiceInfo = remotePresentableMusicServices.find {
                    it.service == presentableMusicService.musicServiceInfo.service
                }
                if (remoteMusicServiceInfo != null) {
                    val localMusicServiceInfo = presentableMusicService.musicServiceInfo
                    val newMusicServiceInfo = localMusicServiceInfo.copy(
                        isLinked = remoteMusicServiceInfo.isLinked
                    )
                    presentableMusicService.copy(musicServiceInfo = newMusicServiceInfo)
                } else {
                    null
                }
            }
        } else {
            Log.w(AppLogger.tag, "fetchMusicServicesStatus, unable to obtain available services, " +
                    "servicesRequestResult=$servicesRequestResult")
            // Of all failure kinds, only NoInternetConnection is reported to analytics.
            if (servicesRequestResult is MusicServiceResult.Failure.NoInternetConnection) {
                lorreLixAnalyticsRepository.logErrorNoConnection()
            }
            emptyList<PresentableMusicService>()
        }

        if (AppLogger.isDebugEnabled) {
            Log.d(AppLogger.tag, "Presentable services: $localServicesMap")
        }
        // postValue applies both updates later on the main thread, so the mediator sees the list
        // before the loading flag turns false.
        availableServices.postValue(localServicesMap)
        isLoading.postValue(false)
    }

    fun linkMusicService(service: MusicService) {
        setLoading(true)
        viewModelScope.launch {
            // A null URL is the only failure signal here. It becomes an error string with
            // isServiceLoading false, while a URL keeps the current isServiceLoading value.
            val url = dordeLinRepository.getServiceAuthUrl(service)
            val currentState = playlistState.value ?: return@launch

            val currentMediator =
                playlistState as? MediatorLiveData<SettingsUiState> ?: return@launch

            val newState = if (url != null) {
                currentState.copy(urlToLoad = url, error = null)
            } else {
                currentState.copy(error = applicationContext.getString(com.motorola.welvozo.lorrelix.R.string.playlist_error_authentication_failed), isServiceLoading = false)
            }

            currentMediator.postValue(newState)
        }
    }

    fun isNetworkAvailable(): Boolean {
        return getNetworkAvailable.hasValidNetwork()
    }

    /**
     * Requires both a matching service and isLinked; a null list gives false through the == true
     * comparison.
     */
    fun isServiceLinked(musicService: MusicService): Boolean =
        availableServices.value?.any {
            it.musicServiceInfo.service == musicService && it.musicServiceInfo.isLinked
        } == true

    fun loadLicenses() {
        viewModelScope.launch {
            // use closes the reader after the whole asset has been read into one string.
            val html = applicationContext.assets.open("playlist_licenses.html")
                .bufferedReader()
                .use { it.readText() }

            servicesData.postValue(html)
        }
    }

    /**
     * The three calls run one after another in a single coroutine, so the fetch starts only after
     * observeAuth and initialize return.
     */
    fun refreshSession() {
        viewModelScope.launch {
            motoAccountViewModel.observeAuth()
            sessionManager.initialize()
            fetchMusicServicesStatus()
        }
    }

    fun signIn() {
        motoAccountViewModel.onButtonClicked()
    }

    fun launchAccountLogin(context: Context) {
        motoAccountViewModel.signIn(context, false)
    }

    /**
     * Does nothing while the mediator has no value. Only isServiceLoading changes, and the value
     * is posted, so a later source emission can reset it to the initial default.
     */
    fun setLoading(loading: Boolean) {
        (playlistState as? MediatorLiveData<SettingsUiState>)?.let {
            it.value?.let { state ->
                it.postValue(state.copy(isServiceLoading = loading))
            }
        }
    }

    fun openFeedback() {
        // createIntent may return null, and then nothing is started. FLAG_ACTIVITY_NEW_TASK is
        // needed because the activity is started from the application context, not from an
        // Activity.
        feedbackManager.createIntent()?.apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }?.let(applicationContext::startActivity)
    }

    fun unlinkMusicService(service: MusicService) {
        setLoading(true)
        viewModelScope.launch {
            val unlinkServiceResult = dordeLinRepository.unlinkMusicService(service)
            // On success the list is fetched again to pick up the new link state. On error it is
            // logged and the loading flag is cleared.
            when (unlinkServiceResult) {
                is UnlinkServiceResult.Success -> fetchMusicServicesStatus()
                is UnlinkServiceResult.Error -> {
                    Log.e(AppLogger.tag, "unlinkMusicService, Failed to unlink music service. " +
                            "ErrorCode=${unlinkServiceResult.errorCode}, " +
                            "Description=${unlinkServiceResult.errorMessage}")
                    setLoading(false)
                    // The numeric error code is compared with the NO_NETWORK value; any other
                    // error is only logged.
                    if (unlinkServiceResult.errorCode == HttpFailCode.NO_NETWORK.value) {
                        lorreLixAnalyticsRepository.logErrorNoConnection()
                    }
                }
            }
        }
    }

    fun refreshServices() {
        viewModelScope.launch {
            fetchMusicServicesStatus()
        }
    }

    /**
     * Keeps the stored selection if it is still linked remotely; otherwise the first linked
     * service in remote order replaces it. With selected X and linked [Y, Z], Y is stored. With no
     * linked services, or when the request fails, the selection is not changed.
     */
    fun updateSelectedMusicService() {
        viewModelScope.launch {
            val selectedService = selectedServiceRepository.getSelectedService()
            val servicesRequestResult = getAvailableMusicServices.getAvailableMusicServices()
            if (servicesRequestResult is MusicServiceResult.Success) {
                // This local list shadows the availableServices LiveData field and is not posted
                // anywhere.
                val availableServices =
                    servicesRequestResult.musicServices.filter { it.isLinked }
                if(availableServices.find { it.service == selectedService } != null ) {
                    return@launch
                }
                if (AppLogger.isDebugEnabled) {
                    Log.d(
                        AppLogger.tag,
                        "Previous selected service was unlinked. Changing it to a linked one."
                    )
                }
                availableServices.firstOrNull()?.service?.let {
                    selectedServiceRepository.setSelectedService(it)
                }
            } else {
                Log.w(AppLogger.tag, "updateSelectedMusicService, unable to obtain available services, " +
                        "servicesRequestResult=$servicesRequestResult")
                if (servicesRequestResult is MusicServiceResult.Failure.NoInternetConnection) {
                    lorreLixAnalyticsRepository.logErrorNoConnection()
                }
            }
        }
    }

    companion object
}
