/*
 * Plain Exception signalling a wrong type, defaulting to a generic message.
 */
package com.motorola.aicore.core.exception

class InvalidTypeException(message: String = "Invalid Type") : Exception(message)
