/*
 * Stores the disclaimer flag in the launchpad_disclaimer preferences. A missing key reads as
 * false, and reset writes false rather than removing the key.
 */
package data

import android.content.Context
import androidx.core.content.edit

/** Keeps the LaunchPad's disclaimer flag in its own preferences file. */
class DisclaimerFlagRepository(context: Context) : ContentService {
    private val prefs = context.getSharedPreferences("launchpad_disclaimer", Context.MODE_PRIVATE)

    override fun isAccepted(): Boolean = prefs.getBoolean(ACCEPTED, false)

    override fun reset() = prefs.edit { putBoolean(ACCEPTED, false) }

    private companion object {
        const val ACCEPTED = "disclaimer_accepted"
    }
}
