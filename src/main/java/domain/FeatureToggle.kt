package domain

/** A feature's on/off switch (app.repository.FeatureToggleImpl). */
interface FeatureToggle {
    fun setEnabled(enabled: Boolean)

    fun isEnabled(): Boolean
}
