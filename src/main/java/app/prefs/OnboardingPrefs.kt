/*
 * Records whether one onboarding flow has been seen, as a boolean in the private "onboarding"
 * preferences file.
 */
package app.prefs

import android.content.Context
import androidx.core.content.edit

class OnboardingPrefs(context: Context) {
    private val prefs =
        context.getSharedPreferences("onboarding", Context.MODE_PRIVATE)

    fun setWelvoZoOnboardingSeen(seen: Boolean) {
        prefs.edit { putBoolean(CREATE_WITH_AI_ONBOARDING_SEEN, seen) }
    }

    fun isWelvoZoOnboardingSeen(): Boolean {
        // Stays false until the setter stores a value, so a fresh install reports the onboarding
        // as unseen.
        return prefs.getBoolean(CREATE_WITH_AI_ONBOARDING_SEEN, false)
    }

    private companion object {
        private const val CREATE_WITH_AI_ONBOARDING_SEEN =
            "was_create_with_ai_onboarding_seen"
    }
}
