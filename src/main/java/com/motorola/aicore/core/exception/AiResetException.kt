/*
 * Unchecked exception for reset failures, with a default message supplied.
 */
package com.motorola.aicore.core.exception

class AiResetException(message: String = "Something went wrong while resetting the AI model"): RuntimeException(message)
