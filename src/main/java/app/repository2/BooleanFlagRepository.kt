/*
 * Maps the ApiService enabled flag onto the WelvoZo onboarding-seen value in OnboardingPrefs,
 * delegating reads and writes with no caching.
 */
package app.repository2

import domain.ApiService
import app.prefs.OnboardingPrefs

class BooleanFlagRepository(
    private val dataSource: OnboardingPrefs
) : ApiService {
    override fun isEnabled(): Boolean = dataSource.isWelvoZoOnboardingSeen()
    override fun setEnabled(enabled: Boolean) = dataSource.setWelvoZoOnboardingSeen(enabled)
}
