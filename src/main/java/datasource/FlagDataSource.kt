package datasource

/**
 * Whether the playlist onboarding was seen (see LorreLixOnboardingStore).
 */
interface FlagDataSource {
    fun isOnboardingSeen(): Boolean
    fun markOnboardingSeen()
}
