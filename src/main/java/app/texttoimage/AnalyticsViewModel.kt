/*
 * Records usage of the text-to-image screen into two preference stores. Plain counters go through
 * increment on the long store; categorical codes and session durations go to the text store.
 * Session timing uses sessionStartMillis, where 0 means no session is open. startSession and
 * endSession are guarded, so repeated calls change nothing, and onCleared closes any open session.
 * A few methods only write a debug log.
 */
package app.texttoimage

import app.analytics3.LongPreferenceStore
import app.analytics3.TextPreferenceStore
import android.os.SystemClock
import androidx.lifecycle.ViewModel
import app.generation.ui.GenerationStatus
import app.imagegen4.ImageGenerationStyle
import app.imagegen4.ImageRatio
import ai.operation.AppLogger
import app.model.ModerationError
import java.time.Duration

class AnalyticsViewModel(
    private val usageEvent: LongPreferenceStore,
    private val concatenatedUsageEvent: TextPreferenceStore
) : ViewModel() {

    /**
     * elapsedRealtime counts from boot, so durations are unaffected by wall-clock changes.
     */
    private var sessionStartMillis: Long = 0L

    /**
     * Called once per ended session, handing the text store whole seconds and a comma as the
     * separator argument.
     */
    private fun recordSessionDuration(
        seconds: Long
    ) = concatenatedUsageEvent.appendValue("ttihmusd", seconds, ",")

    fun appendPromptLength(
        charAmount: Long
    ) {
        AppLogger.d {
            "appendPromptLength, charAmount=$charAmount"
        }
    }

    fun incrementFirstAction() {
        usageEvent.increment("ttihfmae")
    }

    /**
     * A null style is still recorded under the same key, with the fixed value nn.
     */
    fun incrementStyleUsage(
        style: ImageGenerationStyle?
    ) = if (style != null) {
        concatenatedUsageEvent.recordEvent("ttistl", style.analyticsEventId)
    } else {
        concatenatedUsageEvent.recordEvent("ttistl", "nn")
    }

    fun incrementCancelEvent() {
        usageEvent.increment("ttihmunce")
    }

    fun incrementUploadPick() {
        usageEvent.increment("ttihucpb")
    }

    fun incrementDialogOpen() {
        usageEvent.increment("ttihdi")
    }

    fun incrementInputSafetyErrorCount(
        status: GenerationStatus.Failure.InputFailure
    ) {
        val moderationError = status.reason
        // Only ContentInput reasons carry a code; any other reason yields null and is just logged
        // as a warning.
        val code = (moderationError as? ModerationError.ContentInput)?.code

        if (code != null) {
            concatenatedUsageEvent.recordEvent("ttihufiset", code)
        } else {
            AppLogger.w {
                "incrementInputSafetyErrorCount, no analytics feature for status=$status"
            }
        }
    }

    fun incrementInteractionInfoButton() {
        AppLogger.d {
            "incrementInteractionInfoButton"
        }
    }

    fun incrementInfoImpression() {
        usageEvent.increment("ttihfiie")
    }

    fun incrementProcessCancelled() {
        AppLogger.d {
            "incrementProcessCancelled"
        }
    }

    fun incrementRemoveMediaDialog() {
        usageEvent.increment("ttihurmd")
    }

    fun incrementShareClick() {
        usageEvent.increment("ttihmsp")
    }

    fun incrementRatioUsage(
        imageRatio: ImageRatio
    ) {
        val code = imageRatio.analyticsKey
        // Ratios with a null analyticsKey are logged, not recorded.
        if (code != null) {
            concatenatedUsageEvent.recordEvent("ttisar", code)
        } else {
            AppLogger.w {
                "incrementRatioUsage, no analytics key for imageRation=$imageRatio"
            }
        }
    }

    fun incrementWatermarkCapture() {
        usageEvent.increment("ttihmudwc")
    }

    override fun onCleared() {
        AppLogger.d {
            "onCleared"
        }
        // Records an open session's duration before the ViewModel is destroyed.
        if (sessionStartMillis != 0L) {
            endSession()
        }
        super.onCleared()
    }

    fun incrementWatermarkMode() {
        usageEvent.increment("ttihmudwm")
    }

    fun incrementShare() {
        usageEvent.increment("ttihushr")
    }

    fun incrementPromptTapLink() {
        usageEvent.increment("ttitptl")
    }

    fun incrementFunctionEdit() {
        usageEvent.increment("ttihfune")
    }

    fun incrementFlowReset() {
        usageEvent.increment("ttihflre")
    }

    fun endSession() {
        if (sessionStartMillis != 0L) {
            // Example: a start at 10,000 ms and an end at 75,500 ms give 65,500 ms, which
            // toSeconds truncates to 65.
            val durationMillis = SystemClock.elapsedRealtime() - sessionStartMillis
            val sessionDurationInSeconds = Duration.ofMillis(durationMillis).toSeconds()

            AppLogger.d {
                "onEndSession," +
                    " sessionDurationInSeconds=$sessionDurationInSeconds"
            }
            recordSessionDuration(sessionDurationInSeconds)
            // Resetting marks the session closed, so a second endSession or onCleared records
            // nothing and startSession can begin anew.
            sessionStartMillis = 0L
        }
    }

    fun startSession() {
        // A call during an open session keeps the earlier start time.
        if (sessionStartMillis == 0L) {
            AppLogger.d {
                "onStartSession"
            }
            sessionStartMillis = SystemClock.elapsedRealtime()
        }
    }

    fun logNonSupportedPromptLanguage(
        hasUsedUnsupportedLanguage: Boolean
    ) {
        AppLogger.d {
            "setNonSupportedPromptLanguage," +
                " hasUsedUnsupportedLanguage=$hasUsedUnsupportedLanguage"
        }
    }
}
