/*
 * Subclass of NullPointerException, so handlers catching that type also catch this.
 */
package com.motorola.aicore.core.exception

class NullModelResultException(message: String = "AIModel returned a null output") : NullPointerException(message)
