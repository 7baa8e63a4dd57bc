/*
 * Keeps text to sticker's onboarding and terms flags as two booleans in one private
 * SharedPreferences file. Each flag reads false until it is first set.
 */
package app.repository

import android.content.Context
import androidx.core.content.edit

/** Text to sticker's own onboarding and AI-terms flags, kept apart from the other features'. */
class StickerPreferences(context: Context) : OnboardingRepository, TermsRepository {
    private val prefs = context.getSharedPreferences("text_to_sticker", Context.MODE_PRIVATE)

    override fun isCompleted(): Boolean = prefs.getBoolean(KEY_ONBOARDING, false)

    /**
     * edit {} applies by default, so the new value is visible at once, while the disk write may
     * finish later.
     */
    override fun setCompleted(completed: Boolean) = prefs.edit { putBoolean(KEY_ONBOARDING, completed) }

    override fun isAccepted(): Boolean = prefs.getBoolean(KEY_TERMS, false)

    override fun setAccepted(accepted: Boolean) = prefs.edit { putBoolean(KEY_TERMS, accepted) }

    private companion object {
        const val KEY_ONBOARDING = "tts_onboarding_completed"
        const val KEY_TERMS = "tts_terms_accepted"
    }
}
