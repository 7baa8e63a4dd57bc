package log

import ai.operation.AppLogger

/** The application's start-up log tag. */
object LogTag {
    fun tag(): String = AppLogger.TAG

    fun isEnabled(): Boolean = AppLogger.isDebugEnabled
}
