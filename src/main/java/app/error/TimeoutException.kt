/*
 * Exception type that carries only a message string describing a timeout.
 */
package app.error

class TimeoutException(msg: String) : Exception(msg)
