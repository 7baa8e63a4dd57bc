package app.interaction

/**
 * Whether the sketch-to-image onboarding was seen (implemented by app.onboarding.OnboardingPreferences).
 */
interface StiInteractionDataSource {
    fun isOnboardingSeen(): Boolean
    fun markOnboardingSeen()

    fun isStiAvailable() = isOnboardingSeen()
    fun startStiInteraction() = markOnboardingSeen()
}
