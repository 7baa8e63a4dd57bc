/*
 * Plain Exception pointing callers toward other overloads by default.
 */
package com.motorola.aicore.core.exception

class MethodNotImplemented(message: String = "Method not implemented yet, try  the other methods signatures") : Exception(message)
