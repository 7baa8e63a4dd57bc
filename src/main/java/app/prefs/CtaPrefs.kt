/*
 * Persists whether the call-to-action was accepted, as one boolean in the private "cta" shared
 * preferences file.
 */
package app.prefs

import android.content.Context
import androidx.core.content.edit

class CtaPrefs(context: Context) {
    private val prefs =
        context.getSharedPreferences("cta", Context.MODE_PRIVATE)

    fun setCtaAccepted(accepted: Boolean) {
        prefs.edit { putBoolean(WAS_CTA_ACCEPTED, accepted) }
    }

    fun isCtaAccepted(): Boolean {
        // Reads false until setCtaAccepted has stored a value.
        return prefs.getBoolean(WAS_CTA_ACCEPTED, false)
    }

    private companion object {
        private const val WAS_CTA_ACCEPTED = "was_cta_accepted"
    }
}
