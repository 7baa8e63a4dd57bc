package ai.operation

import android.util.Log

/** Logs the analytics check-in under the app's tag. */
object Logger {
    fun d(message: String) {
        if (AppLogger.isDebugEnabled) Log.d(AppLogger.TAG, message)
    }

    fun i(message: String) {
        Log.i(AppLogger.TAG, message)
    }

    fun e(message: String) {
        Log.e(AppLogger.TAG, message)
    }
}
