/*
 * Persists whether onboarding was seen as one boolean in private shared preferences, reading it
 * back as false until markOnboardingSeen writes true.
 */
package app.onboarding

import android.content.Context
import androidx.core.content.edit
import app.interaction.StiInteractionDataSource

class OnboardingPreferences(context: Context) : StiInteractionDataSource {
    private val sharedPreferences = context.getSharedPreferences(
        "sti_interaction_prefs",
        Context.MODE_PRIVATE
    )

    override fun isOnboardingSeen(): Boolean {
        return sharedPreferences.getBoolean("was_onboarding_seen", false)
    }

    override fun markOnboardingSeen() {
        // The edit extension applies the change asynchronously by default.
        sharedPreferences.edit {
            putBoolean("was_onboarding_seen", true)
        }
    }

}
