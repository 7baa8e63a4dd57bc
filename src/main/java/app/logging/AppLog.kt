package app.logging

import ai.operation.AppLogger

/** The log tag of the sharing, playlist and dashboard helpers. */
object AppLog {
    fun tag(): String = AppLogger.TAG

    fun isDebugEnabled(): Boolean = AppLogger.isDebugEnabled
}
