/*
 * Plain Exception for a runtime this backend cannot handle.
 */
package com.motorola.aicore.core.exception

class UnsupportedRunTime(message: String = "This runtime is not supported by this backend") : Exception(message)
