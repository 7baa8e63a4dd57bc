package app.logging

/**
 * Abstract base class for logging operations.
 *
 * This class defines a common interface for logging messages at different levels of severity.
 * It provides basic logging functionalities and allows subclasses to implement their own
 * logging logic.
 *
 * @param level The minimum log level that this logger will process.
 */
abstract class Logger2(private var level: LogLevel) {
    /**
     * Logs a message with the DEBUG level if that level is enabled.
     * @param msg The message to log.
     */
    fun debug(msg: String) = logIfEnabled(LogLevel.DEBUG, msg)

    /**
     * Abstract method for handling log entries.
     *
     * Subclasses must implement this method to define how log messages are processed.
     *
     * @param level The LogLevel of the message being logged.
     * @param msg The message to log.
     */
    abstract fun log(level: LogLevel, msg: String)

    /**
     * Logs a message with the ERROR level if that level is enabled.
     * @param msg The message to log.
     */
    fun error(msg: String) = logIfEnabled(LogLevel.ERROR, msg)

    /**
     * Logs a message with the INFO level if that level is enabled.
     * @param msg The message to log.
     */
    fun info(msg: String) = logIfEnabled(LogLevel.INFO, msg)

    /**
     * Checks if logging is enabled for the given [lvl] level.
     *
     * @param lvl The level to check.
     * @return true if the logging level indicates that messages of [lvl] should be logged, false otherwise.
     */
    fun isEnabled(lvl: LogLevel): Boolean = level <= lvl

    /**
     * Logs a message with the given [lvl] only if logging is enabled for that level.
     *
     * @param lvl The logging level.
     * @param msg A lambda that returns the message to be logged. This is only executed if the log level is enabled.
     */
    fun logLazy(
        lvl: LogLevel,
        msg: () -> String,
    ) {
        // The lambda runs only when the level passes, so costly message building is skipped for
        // filtered levels. A level passes when the configured threshold is at or below it in
        // LogLevel's ordering.
        if (isEnabled(lvl)) log(lvl, msg())
    }

    /**
     * Logs a message with the given [lvl] if logging is enabled for that level.
     *
     * @param lvl The logging level.
     * @param msg The message to be logged.
     */
    fun logIfEnabled(
        lvl: LogLevel,
        msg: String,
    ) {
        // Unlike logLazy, the caller has already built the string even when the level is filtered
        // out. Calling log directly skips this check entirely.
        if (isEnabled(lvl)) log(lvl, msg)
    }

    /**
     * Logs a message with the WARNING level if that level is enabled.
     * @param msg The message to log.
     */
    fun warn(msg: String) = logIfEnabled(LogLevel.WARNING, msg)
}
