package ai.operation

import android.util.Log

/** Logs the start and end times of an operation. */
class OperationTimer {
    /**
     * One start time is shared per instance, so overlapping operations overwrite it. logEnd
     * without a prior logStart measures from 0.
     */
    private var startTime: Long = 0

    /**
     * Logs the start of an operation and records the current time.
     *
     * @param operation The AI operation.
     */
    fun logStart(operation: Operation) {
        // This is wall-clock time, so a clock change between start and end skews the logged
        // duration.
        startTime = System.currentTimeMillis()
        Log.i(LogTag.tag, "START ${operation.displayName}")
    }

    /**
     * Logs the end of an operation along with its success status and duration.
     *
     * @param operation The AI operation.
     * @param success Indicates whether the operation was successful.
     */
    fun logEnd(operation: Operation, success: Boolean) {
        val endTime = System.currentTimeMillis()
        val result = if (success) "with success" else "with failure"
        Log.i(LogTag.tag, "END ${operation.displayName} - $result - ${endTime - startTime} ms")
    }
}
