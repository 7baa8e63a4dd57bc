package logging

import ai.operation.AppLogger

/** The log tag and debug switch of the playlist modal activity. */
object DebugLog {
    fun tag(): String = AppLogger.TAG
    fun isEnabled(): Boolean = AppLogger.isDebugEnabled
}
