/*
 * Exception type that carries only a message string describing a failure.
 */
package app.error

class FailureException(msg: String) : Exception(msg)
