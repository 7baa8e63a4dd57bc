/*
 * Records usage analytics through two preference stores. Each logEvent method increments a counter
 * under a fixed key in the long store. Input-safety error codes and session durations go to the
 * text store, with durations appended as comma-separated values. A session is timed from
 * startSession to endSession through the shared sessionStartMillis field, and onCleared closes any
 * session still open.
 */
package app.analytics

import ai.operation.AppLogger
import android.util.Log
import androidx.lifecycle.ViewModel
import app.analytics3.LongPreferenceStore
import app.analytics3.TextPreferenceStore
import app.model.ModerationError
import app.moderation.Result
import java.time.Duration

class AnalyticsViewModel(
    private val usageEvent: LongPreferenceStore,
    private val concatenatedUsageEvent: TextPreferenceStore
) : ViewModel() {

    /**
     * Zero means no session is open; startSession and endSession both test it, so repeated starts
     * or ends are ignored.
     */
    private var sessionStartMillis: Long = 0L

    private fun logSessionDuration(sessionDurationInSeconds: Long) {
        concatenatedUsageEvent.appendValue("ttshmusd", sessionDurationInSeconds, ",")
    }

    fun logEventFmae() {
        usageEvent.increment("ttshfmae")
    }

    fun logEventMunce() {
        usageEvent.increment("ttshmunce")
    }

    fun logEventUcpb() {
        usageEvent.increment("ttshucpb")
    }

    fun logEventDi() {
        usageEvent.increment("ttshdi")
    }

    /**
     * A reason is recorded only if it is a ContentInput with a non-null code, which is stored
     * under a fixed key; any other reason is only logged as a warning.
     */
    fun logInputSafetyError(status: Result.Failure.InputRejected) {
        (status.reason as? ModerationError.ContentInput)?.code?.let {
            concatenatedUsageEvent.recordEvent("ttshmfiset", it)
        } ?: Log.w(AppLogger.tag, "incrementInputSafetyErrorCount, no analytics feature for status=$status")
    }

    fun logEventMuiie() {
        usageEvent.increment("ttshmuiie")
    }

    fun logEventUrmd() {
        usageEvent.increment("ttshurmd")
    }

    fun logEventMsp() {
        usageEvent.increment("ttshmsp")
    }

    fun logEventUshr() {
        usageEvent.increment("ttshushr")
    }

    fun logEventFune() {
        usageEvent.increment("ttshfune")
    }

    fun logEventFlre() {
        usageEvent.increment("ttshflre")
    }

    fun endSession() {
        if (sessionStartMillis != 0L) {
            val sessionEndMillis = System.currentTimeMillis()
            // The duration is truncated to whole seconds: a start at 10_000 ms and an end at
            // 12_999 ms give 2999 ms, which is stored as 2.
            val sessionDurationInSeconds = Duration
                .ofMillis(sessionEndMillis - sessionStartMillis)
                .toSeconds()
            if (AppLogger.isEnabled) {
                Log.d(AppLogger.tag, "onEndSession, sessionDurationInSeconds=$sessionDurationInSeconds")
            }
            logSessionDuration(sessionDurationInSeconds)
            // Resetting to zero lets the next startSession open a new session.
            sessionStartMillis = 0L
        }
    }

    fun startSession() {
        // A second start while a session is open keeps the first start time.
        if (sessionStartMillis == 0L) {
            if (AppLogger.isEnabled) Log.d(AppLogger.tag, "onStartSession")
            sessionStartMillis = System.currentTimeMillis()
        }
    }

    override fun onCleared() {
        if (AppLogger.isEnabled) Log.d(AppLogger.tag, "onCleared")
        // Closes an open session so its duration is stored before the ViewModel is discarded.
        if (sessionStartMillis != 0L) endSession()
        super.onCleared()
    }
}
