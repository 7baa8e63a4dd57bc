/*
 * Calls onBroadcast on every AppContext in the list concurrently, logging the receiver count first
 * when logging is enabled.
 */
package broadcast

import android.util.Log
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import logging.LogTag

class BroadcastSender(
    private val receivers: List<@JvmSuppressWildcards AppContext>,
) {
    /**
     * This method is use to send broadcast to all registered receivers.
     */
    suspend fun broadcast() {
        val tag = LogTag.tag()
        if (LogTag.isLoggable()) {
            Log.d(tag, "broadcast to ${receivers.size} registered receivers")
        }
        // coroutineScope returns only when all children finish; one failure cancels the others and
        // rethrows here.
        coroutineScope {
            receivers.map { async { it.onBroadcast() } }.awaitAll()
        }
    }
}
