package com.motorola.aicore.sdk.core.safety

import android.util.Log
import com.motorola.aicore.sdk.core.log.Logger

/**
 * Safely unbind or bind when context is connected to a service.
 * it catches the exceptions to prevent application crashing because of errors to obtain
 * the permission to connect to a service.
 */
fun <T> safeBindOrUnbind(bindOrUnbind: () -> T): Result<T> {
    // The specific catches must come before Exception. Failures are logged and returned, never
    // rethrown; Errors are not caught.
    return try {
        Result.success(bindOrUnbind())
    } catch (e: IllegalArgumentException) {
        Log.w(Logger.tag, "SDK - Tried to unbind/bind but state is not valid: $e")
        Result.failure(e)
    } catch (e: SecurityException) {
        Log.w(Logger.tag, "SDK - Permission denied to bind the service: $e")
        Result.failure(e)
    } catch (e: Exception) {
        Log.w(Logger.tag, "SDK - Unbind/Bind: exception: $e")
        Result.failure(e)
    }
}
