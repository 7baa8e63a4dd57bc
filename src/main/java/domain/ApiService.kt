package domain

/**
 * The onboarding-completed flag: read and set. app.repository2.BooleanFlagRepository keeps it in
 * the onboarding preferences.
 */
interface ApiService {
    fun isEnabled(): Boolean

    fun setEnabled(enabled: Boolean)
}
