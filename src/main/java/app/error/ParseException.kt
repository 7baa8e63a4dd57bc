/*
 * Exception type that carries only a message string describing a parse failure.
 */
package app.error

class ParseException(msg: String) : Exception(msg)
