package app.broadcast2

import ai.operation.AppLogger
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class BroadcastDispatcher(
    private val broadcastList: List<@JvmSuppressWildcards PackageReplacedListener>
) {
    // Notifies every receiver concurrently and waits until all of them are done.
    suspend fun dispatch() {
        // dispatch returns only after all receivers finish; one failing receiver cancels the
        // others and rethrows.
        coroutineScope {
            AppLogger.logD { "broadcast to ${broadcastList.size} registered receivers" }
            broadcastList.map { async { it.onReceive() } }.awaitAll()
        }
    }
}
