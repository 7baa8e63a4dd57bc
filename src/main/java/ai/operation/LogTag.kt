package ai.operation

/** The log tag of the AI operations and the capability checks. */
object LogTag {
    val tag: String get() = AppLogger.TAG

    val isEnabled: Boolean get() = AppLogger.isDebugEnabled
}
