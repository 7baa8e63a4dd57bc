/*
 * Times a usage session and reports its length in whole seconds to the usage logger.
 * sessionStartMillis is zero when idle, so a repeated start keeps the first timestamp, an end
 * without a start does nothing, and onCleared closes any open session.
 */
package app.lorrelix.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import analytics.UsageLogger
import logging.LogTag

class AnalyticsSessionViewModel(
    private val lorreLixAnalyticsRepository: UsageLogger
) : ViewModel() {

    private var sessionStartMillis = 0L

    fun endSession() {
        if (sessionStartMillis != 0L) {
            // Truncates toward zero: 90,500 ms elapsed logs 90.
            val duration = java.time.Duration.ofMillis(System.currentTimeMillis() - sessionStartMillis).toSeconds()
            if (LogTag.isEnabled()) Log.d(LogTag.tag(), "onEndSession, sessionDurationInSeconds=$duration")
            lorreLixAnalyticsRepository.logSession(duration)
            sessionStartMillis = 0L
        }
    }

    fun startSession() {
        if (sessionStartMillis == 0L) {
            if (LogTag.isEnabled()) Log.d(LogTag.tag(), "onStartSession")
            sessionStartMillis = System.currentTimeMillis()
        }
    }

    override fun onCleared() {
        if (LogTag.isEnabled()) Log.d(LogTag.tag(), "onCleared")
        if (sessionStartMillis != 0L) endSession()
        super.onCleared()
    }
}
