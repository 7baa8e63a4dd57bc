/*
 * Records usage analytics in two preference stores. Per-feature counters are incremented in the
 * long store. The text store gets input safety status codes and session durations, passed to
 * appendValue with a comma separator. A session is timed from startSession to endSession, and
 * onCleared closes any open session so its duration is still recorded.
 */
package app.sketchimage.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import app.analytics3.LongPreferenceStore
import app.analytics3.TextPreferenceStore
import ai.operation.AppLogger
import app.model.ModerationError
import java.time.Duration

class UsageAnalyticsViewModel(
    private val usageEvent: LongPreferenceStore,
    private val concatenatedUsageEvent: TextPreferenceStore,
) : ViewModel() {
    /**
     * 0 means no session is open. startSession ignores calls while one is open, so the first start
     * time is kept.
     */
    private var sessionStartMillis: Long = 0
    private var promptSent: Boolean? = null

    fun startSession() {
        if (sessionStartMillis == 0L) {
            AppLogger.d { "onStartSession" }
            sessionStartMillis = System.currentTimeMillis()
        }
    }

    fun endSession() {
        if (sessionStartMillis != 0L) {
            val endSessionMillis = System.currentTimeMillis()
            // toSeconds truncates, so a 1999 ms session counts as 1 second.
            val sessionDurationInSeconds =
                Duration.ofMillis((endSessionMillis - sessionStartMillis)).toSeconds()
            AppLogger.d { "onEndSession, sessionDurationInSeconds=$sessionDurationInSeconds" }
            sendSessionDuration(sessionDurationInSeconds)
            // Resetting to 0 makes a second endSession call record nothing, and lets the next
            // startSession begin a fresh timing.
            sessionStartMillis = 0
        }
    }

    // Records the status code, or warns when the status carries none
    fun incrementInputSafetyErrorCount(status: ModerationError.ContentInput) {
        status.code?.let { concatenatedUsageEvent.recordEvent("stihufiset", it) }
            ?: Log.w(AppLogger.tag, "incrementInputSafetyErrorCount, no analytics feature for status=$status")
    }

    fun trackFirstFeature() {
        usageEvent.increment("stihfmae")
    }

    fun trackSecondFeature() {
        usageEvent.increment("stihmunce")
    }

    fun trackThirdFeature() {
        usageEvent.increment("stihucpb")
    }

    fun trackFourthFeature() {
        usageEvent.increment("stihdi")
    }

    fun trackFifthFeature() {
        usageEvent.increment("stihfiie")
    }

    fun trackSixthFeature() {
        usageEvent.increment("stihmsp")
    }

    fun trackSeventhFeature() {
        usageEvent.increment("stihurmd")
    }

    fun trackEighthFeature() {
        usageEvent.increment("stihushr")
    }

    fun trackNinthFeature() {
        usageEvent.increment("stihfune")
    }

    fun trackTenthFeature() {
        usageEvent.increment("stihflre")
    }

    // The preview screen's events under the names it calls them by.
    fun trackCopy() = trackThirdFeature()
    fun trackImageSaved() = trackFourthFeature()
    fun trackRegenerate() = trackSeventhFeature()
    fun trackShare() = trackEighthFeature()

    /**
     * Called once per ended session with its whole seconds, always under the same key.
     */
    private fun sendSessionDuration(durationInSeconds: Long) {
        concatenatedUsageEvent.appendValue(
            "stihmusd",
            durationInSeconds,
            ","
        )
    }

    // Will log any time a user has not generated after prompting
    private fun logPromptWithoutGenerate() {
        AppLogger.d { "incrementPromptWithoutGenerate" }
    }

    override fun onCleared() {
        AppLogger.d { "onCleared" }

        if (sessionStartMillis != 0L) {
            endSession()
        }

        if (promptSent == false) {
            logPromptWithoutGenerate()
        }
        super.onCleared()
    }
}
