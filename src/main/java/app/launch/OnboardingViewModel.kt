/*
 * Marks onboarding done by setting the enabled flag that launch routing checks.
 */
package app.launch

import androidx.lifecycle.ViewModel
import domain.ApiService

class OnboardingViewModel(private val onboardingRepository: ApiService) : ViewModel() {

    fun completeOnboarding() = onboardingRepository.setEnabled(true)
}
