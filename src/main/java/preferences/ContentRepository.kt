/*
 * Keeps two independent booleans in a private SharedPreferences file. Each getter falls back to
 * false, so an unset flag reads as off, and each setter writes its key through the KTX edit block,
 * which applies asynchronously.
 */
package preferences

import android.content.Context
import androidx.core.content.edit

/**
 * Two stored flags kept apart: the feature flag (app.repository.FeatureToggleImpl) and the
 * preference flag (app.repository.PreferenceStoreImpl).
 */
class ContentRepository(context: Context) {
    private val prefs = context.getSharedPreferences("content_prefs", Context.MODE_PRIVATE)

    fun isFeatureEnabled(): Boolean = prefs.getBoolean(KEY_FEATURE, false)

    fun setFeatureEnabled(enabled: Boolean) = prefs.edit { putBoolean(KEY_FEATURE, enabled) }

    fun isPreferenceEnabled(): Boolean = prefs.getBoolean(KEY_PREFERENCE, false)

    fun setPreferenceEnabled(enabled: Boolean) = prefs.edit { putBoolean(KEY_PREFERENCE, enabled) }

    private companion object {
        /**
         * These key strings are what is stored, so renaming one loses the saved value.
         */
        const val KEY_FEATURE = "feature_enabled"
        const val KEY_PREFERENCE = "preference_enabled"
    }
}
