package app.actions

import android.util.Log
import ai.operation.AppLogger

/** Logs [message] at debug level when debug logging is on. */
internal inline fun verboseLog(tag: String, message: () -> String) {
    if (AppLogger.isDebugEnabled) Log.d(tag, message())
}

/** Logs [message] (and [throwable]) as an error. */
internal inline fun errorLog(tag: String, throwable: Throwable? = null, message: () -> String) {
    Log.e(tag, message(), throwable)
}
