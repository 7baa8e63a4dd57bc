/*
 * Gives every caller one log tag and one debug switch under many names. Each tag property and
 * function returns TAG, and each enabled, debug or loggable variant reads isDebugEnabled. Debug
 * output is written only while that switch is on. Warnings and errors are written unconditionally.
 * The @JvmName annotations keep each property getter from clashing with the function of the same
 * name.
 */
package ai.operation

import android.util.Log

/** The app's log tag and the switches that gate its debug logging. */
object AppLogger {
    const val TAG = "ImageStudio"

    val tag: String
        @JvmName("tagValue") get() = TAG

    fun tag(): String = TAG

    fun getTag(): String = TAG

    val logTag: String
        @JvmName("logTagValue") get() = TAG

    fun logTag(): String = TAG

    val isDebugEnabled: Boolean
        /**
         * Evaluated on every read, not cached. Log.isLoggable defaults to INFO, so this is false
         * unless the log.tag property for TAG allows DEBUG.
         */
        @JvmName("debugEnabledValue") get() = Log.isLoggable(TAG, Log.DEBUG)

    fun isDebugEnabled(): Boolean = isDebugEnabled

    val isEnabled: Boolean
        @JvmName("enabledValue") get() = isDebugEnabled

    fun isEnabled(): Boolean = isDebugEnabled

    val isDebug: Boolean
        @JvmName("debugValue") get() = isDebugEnabled

    fun isDebug(): Boolean = isDebugEnabled

    val isLoggable: Boolean
        @JvmName("loggableValue") get() = isDebugEnabled

    fun isLoggable(): Boolean = isDebugEnabled

    val isLoggingEnabled: Boolean
        @JvmName("loggingEnabledValue") get() = isDebugEnabled

    fun isLoggingEnabled(): Boolean = isDebugEnabled

    fun d(msg: String) {
        if (isDebugEnabled) Log.d(TAG, msg)
    }

    /** Logs the message [msg] makes, only while debug logging is on. */
    operator fun invoke(msg: () -> String) {
        // The lambda runs only when logging is on, so the message string is never built otherwise.
        if (isDebugEnabled) Log.d(TAG, msg())
    }

    fun d(tag: LogTag, msg: String) {
        // The LogTag argument only decides, through isEnabled, whether anything is written. The
        // output still goes under TAG.
        if (tag.isEnabled()) Log.d(tag(), msg)
    }

    fun d(msg: () -> String) {
        if (isDebugEnabled) Log.d(TAG, msg())
    }

    fun logD(msg: () -> String) = d(msg)

    fun w(msg: () -> String) {
        Log.w(TAG, msg())
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    fun e(tag: LogTag, msg: String) {
        // The tag argument does not change the output tag, and nothing gates this call.
        Log.e(tag(), msg)
    }

    fun e(msg: () -> String) {
        Log.e(TAG, msg())
    }

    /** The same tag and switches, for callers that reach them through LogTag. */
    object LogTag {
        /**
         * Lets callers write LogTag() to get the tag string.
         */
        operator fun invoke(): String = TAG

        fun tag(): String = TAG

        fun isEnabled(): Boolean = isDebugEnabled

        fun isLoggable(): Boolean = isDebugEnabled

        fun isDebugLoggingEnabled(): Boolean = isDebugEnabled

        fun log(msg: () -> String) = d(msg)
    }
}
