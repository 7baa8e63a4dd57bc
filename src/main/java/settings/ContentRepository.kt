/*
 * Stores the two flags in a private preferences file. Each getter returns false until its setter
 * has run, and the setters write through edit, which applies in the background rather than
 * committing.
 */
package settings

import android.content.Context
import androidx.core.content.edit

/** Text-to-image's stored first-use flags: onboarding seen and AI terms accepted. */
class ContentRepository(context: Context) {
    private val prefs = context.getSharedPreferences("text_to_image_prefs", Context.MODE_PRIVATE)

    fun isOnboardingShown(): Boolean = prefs.getBoolean(KEY_ONBOARDING, false)

    fun setOnboardingShown(shown: Boolean) = prefs.edit { putBoolean(KEY_ONBOARDING, shown) }

    fun isTermsAccepted(): Boolean = prefs.getBoolean(KEY_TERMS, false)

    fun setTermsAccepted(accepted: Boolean) = prefs.edit { putBoolean(KEY_TERMS, accepted) }

    private companion object {
        /**
         * Stored key names; changing one loses the value saved under the old key.
         */
        const val KEY_ONBOARDING = "onboarding_shown"
        const val KEY_TERMS = "terms_accepted"
    }
}
