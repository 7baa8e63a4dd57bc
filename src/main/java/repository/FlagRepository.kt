package repository

/**
 * The playlist onboarding flag (see FlagRepositoryImpl).
 */
interface FlagRepository {
    fun isOnboarded(): Boolean
    fun completeOnboarding()
}
