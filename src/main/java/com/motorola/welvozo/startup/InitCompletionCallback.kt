/*
 * Completion handler for the module initialization job; it logs one debug message even when the
 * job failed or was cancelled.
 */
package com.motorola.welvozo.startup

import android.util.Log
import ai.operation.AppLogger

internal object InitCompletionCallback : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        val tag = AppLogger.LogTag()
        if (AppLogger.isLoggable()) {
            Log.d(tag, "WelvoZo features initialized.")
        }
    }
}
