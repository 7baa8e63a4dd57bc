/*
 * Records user actions in two stores: most methods add one to a counter in the long-valued store,
 * and the text store keeps the other records. The keys are fixed strings. Session timing uses
 * sessionStartMillis, where zero means no session is open. startSession sets the start time,
 * endSession appends the elapsed whole seconds and resets it, and onCleared closes any session
 * still open.
 */
package app.analytics4

import android.util.Log
import androidx.lifecycle.ViewModel
import ai.operation.AppLogger
import app.analytics3.LongPreferenceStore
import app.analytics3.TextPreferenceStore
import app.model.ImageSource
import app.model.ModerationError
import java.time.Duration

class UsageAnalyticsViewModel(
    private val usageEvent: LongPreferenceStore,
    private val concatenatedUsageEvent: TextPreferenceStore
) : ViewModel() {

    /**
     * Zero means no session is open, and startSession and endSession both check for it.
     */
    private var sessionStartMillis: Long = 0

    private fun trackSessionDuration(durationSeconds: Long) {
        // Each ended session adds another comma-separated seconds value under the same key instead
        // of replacing the last one.
        concatenatedUsageEvent.appendValue(
            key = "ptahmusd",
            amount = durationSeconds,
            separator = ","
        )
    }

    fun trackFirstAttemptError() {
        usageEvent.increment("ptahfmae")
    }

    fun trackCancelled() {
        usageEvent.increment("ptahmunce")
    }

    fun trackUploadPanelBack() {
        usageEvent.increment("ptahucpb")
    }

    fun trackDiscardInput() {
        usageEvent.increment("ptahdi")
    }

    fun trackInputSafetyError(status: ModerationError.ContentInput) {
        val reason = status.code
        // A null code is only logged as a warning and nothing is recorded.
        if (reason != null) {
            concatenatedUsageEvent.recordEvent("ptahufiset", reason)
        } else {
            Log.w(AppLogger.tag, "incrementInputSafetyErrorCount, no analytics feature for status=$status")
        }
    }

    fun trackImageError() {
        usageEvent.increment("ptahfiie")
    }

    fun trackImageSourceSelected(imageSource: ImageSource) {
        // Only the three listed sources are counted, and any other ImageSource is ignored.
        when (imageSource) {
            ImageSource.CAMERA -> usageEvent.increment("ptahutks")
            ImageSource.GALLERY -> usageEvent.increment("ptahupi")
            ImageSource.RECENT -> usageEvent.increment("ptahusr")
            else -> Unit
        }
    }

    fun trackMagicSetupPressed() {
        usageEvent.increment("ptahmsp")
    }

    fun trackUploadRemoved() {
        usageEvent.increment("ptahurmd")
    }

    fun trackShareHelp() {
        usageEvent.increment("ptahushr")
    }

    fun trackFinishEdit() {
        usageEvent.increment("ptahfune")
    }

    fun trackReloadError() {
        usageEvent.increment("ptahflre")
    }

    fun endSession() {
        if (sessionStartMillis != 0L) {
            // toSeconds truncates, so 2,999 ms elapsed is recorded as 2 seconds.
            val duration = Duration.ofMillis(System.currentTimeMillis() - sessionStartMillis).toSeconds()
            val tag = AppLogger.tag
            if (AppLogger.isDebugEnabled) {
                Log.d(tag, "onEndSession, sessionDurationInSeconds=$duration")
            }
            trackSessionDuration(durationSeconds = duration)
            // Resetting to zero lets the next startSession open a new session and keeps a repeated
            // endSession from recording twice.
            sessionStartMillis = 0L
        }
    }

    fun startSession() {
        // A start while a session is already open keeps the earlier start time.
        if (sessionStartMillis == 0L) {
            val tag = AppLogger.tag
            if (AppLogger.isDebugEnabled) {
                Log.d(tag, "onStartSession")
            }
            sessionStartMillis = System.currentTimeMillis()
        }
    }

    override fun onCleared() {
        val tag = AppLogger.tag
        if (AppLogger.isDebugEnabled) {
            Log.d(tag, "onCleared")
        }
        // Closing an open session here records its duration before the ViewModel is discarded.
        if (sessionStartMillis != 0L) {
            endSession()
        }
        super.onCleared()
    }
}
