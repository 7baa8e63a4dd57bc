package domain

/** A stored on/off preference (app.repository.PreferenceStoreImpl). */
interface PreferenceStore {
    fun isEnabled(): Boolean

    fun setEnabled(value: Boolean)
}
