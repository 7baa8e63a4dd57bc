package app.logging

/** Log levels in rising severity; a logger passes the levels at or above its own. */
enum class LogLevel { DEBUG, INFO, WARNING, ERROR, NONE }
