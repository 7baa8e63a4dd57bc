package operation

import ai.operation.AppLogger

/** The log tag of the playlist worker. */
object LogTag {
    fun tag(): String = AppLogger.TAG

    fun isDebugEnabled(): Boolean = AppLogger.isDebugEnabled()
}
