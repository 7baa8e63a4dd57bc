/*
 * Extends Exception rather than RuntimeException, with a default runtime-mismatch message.
 */
package com.motorola.aicore.core.exception

class InvalidMethod(message: String = "This method is not valid for this type of runtime") : Exception(message)
