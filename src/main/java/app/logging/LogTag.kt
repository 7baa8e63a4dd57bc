package app.logging

import ai.operation.AppLogger

/** The log tag of the playlist modal's navigation. */
object LogTag {
    fun getTag(): String = AppLogger.TAG
}
