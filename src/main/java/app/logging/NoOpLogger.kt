/*
 * Logger whose empty log body drops every message reaching it.
 */
package app.logging

class NoOpLogger : Logger2(LogLevel.NONE) {
    override fun log(level: LogLevel, msg: String) {}
}
