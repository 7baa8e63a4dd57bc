package com.motorola.aicore.sdk.core.safety

import android.util.Log
import com.motorola.aicore.sdk.core.log.Logger

/**
 * Safely change state of service connection.
 * it catches the exceptions to prevent application crashing
 */
fun <T> changeStateSafely(changeState: () -> T): Result<T> {
    // Any Exception becomes a failed Result; Errors such as OutOfMemoryError still propagate.
    return try {
        Result.success(changeState())
    } catch (e: Exception) {
        Log.w(Logger.tag, "messengerCall: unknown exception: $e")
        Result.failure(e)
    }
}
