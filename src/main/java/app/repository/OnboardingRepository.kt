package app.repository

/** Whether a feature's onboarding was gone through. */
interface OnboardingRepository {
    fun isCompleted(): Boolean

    fun setCompleted(completed: Boolean)
}
