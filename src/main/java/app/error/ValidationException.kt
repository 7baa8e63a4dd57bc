/*
 * Exception type that carries only a message string describing a validation failure.
 */
package app.error

class ValidationException(msg: String) : Exception(msg)
