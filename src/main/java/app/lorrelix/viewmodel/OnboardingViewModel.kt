/*
 * Gives the onboarding screen a network check and an account fetch whose Boolean result is passed
 * to a callback from viewModelScope. It also marks onboarding as complete in the flag repository.
 */
package app.lorrelix.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import network2.NetworkChecker
import repository.FlagRepository
import app.session.SessionManager

class OnboardingViewModel(
    private val onboardingRepository: FlagRepository,
    private val getNetworkAvailable: NetworkChecker,
    private val sessionManager: SessionManager
) : ViewModel() {

    fun isNetworkAvailable(): Boolean = getNetworkAvailable.hasValidNetwork()

    fun fetchSession(callback: (Boolean) -> Unit): Job = viewModelScope.launch {
        callback(sessionManager.fetchAccount())
    }

    fun completeOnboarding() {
        onboardingRepository.completeOnboarding()
    }
}
