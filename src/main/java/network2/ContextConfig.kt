/*
 * Holds a context and a private, fixed two-element list of integer priorities.
 */
package network2

import android.content.Context

class ContextConfig(private val context: Context) {
    companion object {
        private val priorities: List<Int> = listOf(
            1,
            0,
        )
    }
}
