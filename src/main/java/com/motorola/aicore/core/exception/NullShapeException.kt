/*
 * Subclass of NullPointerException for a model whose input shape is unset.
 */
package com.motorola.aicore.core.exception

class NullShapeException(message: String = "AIModel has null shape, did you set up the input shape?") : NullPointerException(message)
