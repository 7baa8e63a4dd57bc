package app.launch

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import domain.ApiService
import app.callback2.Checkable
import kotlinx.coroutines.launch

/**
 * ViewModel responsible for determining the appropriate launch target
 * based on CTA and Onboarding Flow statuses.
 *
 * Based on the CTA and Onboarding Flow statuses, it will emit an [Intent]
 * representing the target activity to launch.
 */
class LaunchViewModel(
    private val onboardingRepository: ApiService,
    private val ctaRepository: Checkable,
) : ViewModel() {

    private val _launchEvent = MutableLiveData<Intent>()
    val launchEvent: LiveData<Intent> get() = _launchEvent

    private fun isOnboardingCompleted(): Boolean = onboardingRepository.isEnabled()

    /**
     * Each call emits a fresh intent; viewModelScope runs this on the main thread.
     */
    fun launchTarget(context: Context) = viewModelScope.launch {
        val intent = Intent()

        // CTA is checked first; until it is seen, onboarding status is never consulted.
        if (ctaRepository.isChecked().not()) {
            // CTA not yet seen, go to the CTA screen
            intent.action = ACTION_CTA
            // setPackage limits resolution to this app's own components, so other apps declaring
            // the same action cannot receive it.
            intent.setPackage(context.packageName)
        } else if (isOnboardingCompleted().not()) {
            // CTA seen but onboarding incomplete, go to onboarding
            intent.action = ACTION_ONBOARD
            intent.setPackage(context.packageName)
        } else {
            // CTA and onboarding complete, go to the dashboard
            intent.action = ACTION_DASHBOARD
            intent.setPackage(context.packageName)
        }

        // Setting value needs the main thread. LiveData keeps only the latest intent, so an
        // observer that subscribes later still receives it.
        _launchEvent.value = intent
    }

    private companion object {
        const val ACTION_CTA = "com.motorola.welvozo.ACTION_CTA"
        const val ACTION_DASHBOARD = "com.motorola.welvozo.ACTION_DASHBOARD"
        const val ACTION_ONBOARD = "com.motorola.welvozo.ACTION_ONBOARD"
    }
}
