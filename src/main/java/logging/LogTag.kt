/*
 * Exposes AppLogger's tag and debug flag in several forms for Java and Kotlin callers.
 */
package logging

import ai.operation.AppLogger

/** The log tag of the playlist and suggestion paths. */
object LogTag {
    const val TAG = AppLogger.TAG

    /**
     * Read once when the object initializes, unlike the getters below, which read AppLogger on
     * every call.
     */
    @JvmField
    val DEBUG: Boolean = AppLogger.isDebugEnabled

    val tag: String
        @JvmName("tagValue") get() = TAG

    fun tag(): String = TAG

    val isEnabled: Boolean
        @JvmName("enabledValue") get() = AppLogger.isDebugEnabled

    fun isEnabled(): Boolean = AppLogger.isDebugEnabled

    fun isDebugEnabled(): Boolean = AppLogger.isDebugEnabled

    fun isLoggable(): Boolean = AppLogger.isDebugEnabled
}
