/*
 * Holds an optional close handler that receives an untyped result.
 */
package di.core

data class Callbacks(
    val onClose: ((Any?) -> Unit)? = null
)
