/*
 * Exception that pairs a message with its causing exception as parent.
 */
package app.error

class WrappedException(msg: String, parent: Exception) : Exception(msg, parent)
