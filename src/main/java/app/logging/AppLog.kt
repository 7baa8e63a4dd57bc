package app.logging

import ai.operation.AppLogger

/** The log tag of the sharing and playlist helpers. */
object AppLog {
    fun tag(): String = AppLogger.TAG

    fun isDebugEnabled(): Boolean = AppLogger.isDebugEnabled
}
