/*
 * Records usage analytics into two preference-backed stores. Each single-event method increments a
 * named counter in the long store, while session durations and input-safety codes go to the text
 * store. startSession and endSession bracket a session through one start timestamp, where zero
 * means no session is open. onCleared closes any open session, so its duration is still recorded
 * when the ViewModel is discarded.
 */
package app.pribetor

import ai.operation.AppLogger
import android.util.Log
import androidx.lifecycle.ViewModel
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
     * Zero marks no open session. startSession only sets this when it is zero, so repeated starts
     * keep the first timestamp.
     */
    private var sessionStartMillis: Long = 0L
    private var sessionActive: Boolean? = null


    /**
     * Appends the seconds to a comma-separated list under one key, so each ended session adds an
     * entry instead of replacing the previous one.
     */
    private fun sendSessionDuration(durationSeconds: Long) {
        concatenatedUsageEvent.appendValue(
            key = "sychmusd",
            amount = durationSeconds,
            separator = ","
        )
    }

    private fun logPromptWithoutGenerate() {
        with (AppLogger.LogTag) {
            val tag = tag()
            if (isLoggable()) Log.d(tag, "incrementPromptWithoutGenerate")
        }
    }

    fun trackFmae() {
        usageEvent.increment("sychfmae")
    }

    fun trackFlre() {
        usageEvent.increment("sychflre")
    }

    fun trackMunce() {
        usageEvent.increment("sychmunce")
    }

    fun trackUcpb() {
        usageEvent.increment("sychucpb")
    }

    fun trackDi() {
        usageEvent.increment("sychdi")
    }

    /**
     * Only statuses that carry a code are recorded. A null code is logged as a warning and
     * dropped.
     */
    fun recordInputSafetyError(status: ModerationError.ContentInput) {
        val feature = status.code
        if (feature != null) {
            concatenatedUsageEvent.recordEvent("sychufiset", feature)
        } else {
            with (AppLogger.LogTag) {
                Log.w(tag(), "incrementInputSafetyErrorCount, no analytics feature for status=$status")
            }
        }
    }

    fun trackUfiie() {
        usageEvent.increment("sychufiie")
    }

    /**
     * Each known source bumps its own counter. RECENT records by falling out of the when, and any
     * other value records nothing.
     */
    fun trackImageSource(imageSource: ImageSource) {
        when (imageSource) {
            ImageSource.CAMERA -> {
                usageEvent.increment("sychutks")
                return
            }
            ImageSource.GALLERY -> {
                usageEvent.increment("sychupi")
                return
            }
            ImageSource.RECENT -> {
                usageEvent.increment("sychusr")
            }
            else -> {}
        }
    }

    fun trackMsp() {
        usageEvent.increment("sychmsp")
    }

    fun trackUrmd() {
        usageEvent.increment("sychurmd")
    }

    fun trackMudwc() {
        usageEvent.increment("sychmudwc")
    }

    fun trackMudw() {
        usageEvent.increment("sychmudw")
    }

    fun trackUshr() {
        usageEvent.increment("sychushr")
    }

    fun trackFune() {
        usageEvent.increment("sychfune")
    }

    fun startSession() {
        if (sessionStartMillis == 0L) {
            with (AppLogger.LogTag) {
                val tag = tag()
                if (isLoggable()) Log.d(tag, "onStartSession")
            }

            sessionStartMillis = System.currentTimeMillis()
        }
    }

    fun endSession() {
        if (sessionStartMillis != 0L) {
            // toSeconds truncates, so a 1,999 ms session records 1 and anything under a second
            // records 0.
            val sessionDurationInSeconds = Duration.ofMillis(System.currentTimeMillis() - sessionStartMillis).toSeconds()

            with (AppLogger.LogTag) {
                val tag = tag()
                if (isLoggable()) Log.d(tag, "onEndSession, sessionDurationInSeconds=$sessionDurationInSeconds")
            }

            sendSessionDuration(sessionDurationInSeconds)

            // Resetting to zero makes a second endSession without a new start send nothing, and
            // lets the next startSession take a fresh timestamp.
            sessionStartMillis = 0L
        }
    }

    override fun onCleared() {
        with (AppLogger.LogTag) {
            val tag = tag()
            if (isLoggable()) Log.d(tag, "onCleared")
        }

        // Ending here keeps a session that is still open at teardown from being lost.
        if (sessionStartMillis != 0L) {
            endSession()
        }

        if (sessionActive == false) {
            logPromptWithoutGenerate()
        }

        super.onCleared()
    }
}
