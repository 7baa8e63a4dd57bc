/*
 * Plain Exception raised when a model is used before loading.
 */
package com.motorola.aicore.core.exception

class ModelNotLoadedException(message: String = "Model not loaded yet") : Exception(message)
