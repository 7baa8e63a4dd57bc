/*
 * Keeps the onboarding-completed flag by reading and writing the content repository's
 * onboarding-shown setting.
 */
package app.generation2

import app.repository.OnboardingRepository
import settings.ContentRepository

class ToggleSetting(private val dataSource: ContentRepository) : OnboardingRepository {

    override fun isCompleted(): Boolean = dataSource.isOnboardingShown()

    override fun setCompleted(completed: Boolean) = dataSource.setOnboardingShown(completed)
}
