package app.generation2

import repository.OnboardingRepository
import settings.ContentRepository

class ToggleSetting(private val dataSource: ContentRepository) : OnboardingRepository {

    /**
     * Backed by the onboarding-shown flag. Every read and write goes to dataSource.
     */
    override var isEnabled: Boolean
        get() = dataSource.isOnboardingShown()
        set(value) {
            dataSource.setOnboardingShown(value)
        }
}
