package app.broadcast

import ai.operation.AppLogger
import android.util.Log
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Class used to dispatch broadcast requests.
 */
class BroadcastDispatcher(
    private val broadcastList: List<BroadcastListener>,
) {
    /**
     * Broadcast to each [broadcastList] in parallel, suspends until all
     * broadcasting is complete.
     */
    suspend fun broadcast() {
        // If any listener throws, the other listeners are cancelled and the exception leaves
        // broadcast(). An empty list returns at once.
        coroutineScope {
            val tag = AppLogger.tag()
            if (AppLogger.isDebugEnabled()) {
                Log.d(tag, "broadcast to ${broadcastList.size} registered receivers")
            }
            // One async per listener, so listeners run concurrently and none waits on another.
            broadcastList.map { listener ->
                async {
                    listener.onBroadcast()
                }
            }.awaitAll()
        }
    }
}
