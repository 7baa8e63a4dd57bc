/*
 * Keeps the link-services screen state in one StateFlow, with a separate loading flag.
 * refreshServices initializes the session manager, fetches the available services, filters them to
 * the known presentable list and publishes them with the stored selection. connectService records
 * the selection, marks the service as loading and fetches an auth URL in the background. A
 * returned URL is exposed for the UI to load and turns the loading flag on, while a null URL
 * produces a localized error. Most uiState updates use compare-and-set retry loops, so a change
 * made concurrently is not overwritten.
 */
package app.lorrelix.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.UsageLogger
import app.linkservice.ui.LinkServicesUiState
import logging.LogTag
import app.playlist.service.MusicServicesUseCase
import app.session.SessionManager
import com.motorola.welvozo.lorrelix.domain.model.MusicService
import com.motorola.welvozo.lorrelix.domain.model.MusicServiceInfo
import com.motorola.welvozo.lorrelix.domain.model.MusicServiceResult
import com.motorola.welvozo.lorrelix.presentation.ui.model.PresentableMusicService
import com.motorola.welvozo.lorrelix.presentation.ui.model.presentableMusicServices
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import network2.NetworkChecker
import app.lorrelix.data.MusicServiceSelectionRepository
import musicservice.MusicServiceRepository
import resources.Strings

class MusicServicesViewModel(
    private val applicationContext: Context,
    private val cloudRepository: MusicServiceRepository,
    private val sessionManager: SessionManager,
    private val getAvailableMusicServices: MusicServicesUseCase,
    private val selectedServiceRepository: MusicServiceSelectionRepository,
    private val getNetworkAvailable: NetworkChecker,
    private val lorreLixAnalyticsRepository: UsageLogger
) : ViewModel() {


    /**
     * If the compare-and-set fails, the loop re-reads the state and also reloads the service list,
     * so each lost race repeats the service fetch. The selected service is read again from the
     * repository on every attempt.
     */
    private suspend fun refreshServiceState() {
        sessionManager.initialize()
        var value = uiState.value
        var list = loadMusicServices()
        while (!uiState.compareAndSet(
                value,
                value.copy(
                    error = null,
                    isLoadingServices = false,
                    selectedMusicService = selectedServiceRepository.getSelectedService(),
                    musicServiceList = list
                )
            )
        ) {
            value = uiState.value
            list = loadMusicServices()
        }
    }

    /**
     * Any non-success result yields an empty list. Only a no-internet failure is also reported to
     * analytics.
     */
    private suspend fun loadMusicServices(): List<PresentableMusicService> {
        val result = getAvailableMusicServices.getAvailableMusicServices()
        if (result !is MusicServiceResult.Success) {
            Log.w(
                LogTag.tag(),
                "getUpdatedMusicServiceList, failure: servicesRequestResult=$result"
            )
            if (result is MusicServiceResult.Failure.NoInternetConnection) {
                lorreLixAnalyticsRepository.logErrorNoConnection()
            }
            return emptyList()
        }
        // The output follows the order of presentableMusicServices, not the result's order.
        // Services missing from the result are dropped, and if the result lists a service more
        // than once, only its first entry is used.
        val with: MutableList<PresentableMusicService> = ArrayList()
        for (presentableMusicService in presentableMusicServices) {
            val firstOrNull =
                result.musicServices.firstOrNull { musicServiceInfo: MusicServiceInfo ->
                    musicServiceInfo.service == presentableMusicService.musicServiceInfo.service
                }
            if (firstOrNull != null) {
                // The presentable entry keeps its own fields but takes the service info from the
                // result.
                with.add(
                    presentableMusicService.copy(
                        musicServiceInfo = firstOrNull.copy(
                            isLinked = firstOrNull.isLinked
                        )
                    )
                )
            }
        }
        return with
    }

    private val uiState: MutableStateFlow<LinkServicesUiState> = MutableStateFlow<LinkServicesUiState>(LinkServicesUiState())
    private val uiStateFlow: StateFlow<LinkServicesUiState> = uiState.asStateFlow()
    private val loadingState: MutableStateFlow<Boolean> = MutableStateFlow<Boolean>(false)
    private val loadingStateFlow: StateFlow<Boolean> = loadingState.asStateFlow()

    /**
     * The read and write are retried together, so an update that lands between them is not lost.
     */
    fun clearError() {
        var value: LinkServicesUiState
        do {
            value = uiState.value
        } while (!uiState.compareAndSet(value, value.copy(error = null)))
    }

    fun getLoadingStateFlow(): StateFlow<Boolean> = loadingStateFlow

    fun getUiStateFlow(): StateFlow<LinkServicesUiState> = uiStateFlow

    fun isNetworkAvailable(): Boolean = getNetworkAvailable.hasValidNetwork()

    fun connectService(service: MusicService) {
        // The service being linked is the selected one.
        selectService(service)
        var value: LinkServicesUiState
        do {
            value = uiState.value
        } while (!uiState.compareAndSet(value, value.copy(isServiceLoading = true)))
        // The lookup runs in viewModelScope, so it is cancelled if the view model is cleared.
        viewModelScope.launch {
            val url = cloudRepository.getServiceAuthUrl(service)
            // On failure, isServiceLoading is reset and the error is set. On success,
            // isServiceLoading stays true and the error is cleared.
            uiState.value = if (url == null) {
                uiState.value.copy(error = applicationContext.getString(Strings.link_service_error), isServiceLoading = false)
            } else {
                uiState.value.copy(urlToLoad = url, error = null)
            }
            // The loading flag turns on only once a URL exists, and only hideLoading turns it off.
            if (url != null) {
                showLoading()
            }
        }
    }

    fun hideLoading() {
        loadingState.value = false
    }

    /**
     * Updates the screen state first, then persists the choice. refreshServiceState later reads it
     * back from the repository.
     */
    fun selectService(musicService: MusicService) {
        var value: LinkServicesUiState
        do {
            value = uiState.value
        } while (!uiState.compareAndSet(value, value.copy(selectedMusicService = musicService)))
        selectedServiceRepository.setSelectedService(musicService)
    }

    fun setInProgress(inProgress: Boolean) {
        var value: LinkServicesUiState
        do {
            value = uiState.value
        } while (!uiState.compareAndSet(value, value.copy(isServiceLoading = inProgress)))
    }

    private fun showLoading() {
        loadingState.value = true
    }

    /**
     * Each call launches a separate coroutine, so overlapping refreshes each fetch and publish on
     * their own.
     */
    fun refreshServices() {
        viewModelScope.launch {
            refreshServiceState()
        }
    }
}
