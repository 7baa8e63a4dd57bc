package app.broadcast3

import ai.operation.AppLogger
import android.util.Log
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Broadcasts app package name updates to all declared [BroadcastTarget]s and
 * tracks broadcasted package names.
 */
class PackageBroadcaster(
    private val broadcastList: List<BroadcastTarget>
) {
    /**
     * Names waiting for a package event. The receiver removes a name before broadcasting, and
     * broadcast() adds it back once every target has finished.
     */
    private val pendingPackages = CopyOnWriteArraySet<String>()

    /**
     * Seeding with every declared name lets the first event for each listed package through.
     */
    init {
        for (item in broadcastList) {
            pendingPackages.addAll(item.packageNames)
        }
    }

    suspend fun broadcast(packageName: String) {
        val logTag = AppLogger.getTag()
        if (AppLogger.isDebugEnabled()) {
            Log.d(logTag, "broadcast to ${broadcastList.size} registered receivers")
        }

        try {
            coroutineScope {
                val deferredList = broadcastList.map { target ->
                    async { target.dispatchPackage(packageName) }
                }
                deferredList.awaitAll()
            }
        } finally {
            // The name is added back only after all targets finish or stop, so repeat events
            // during the run are not consumed.
            pendingPackages.add(packageName)
        }
    }

    /**
     * Returns true and drops a pending name; later calls return false until broadcast() adds it
     * back.
     */
    fun consumePackage(packageName: String): Boolean {
        return if (pendingPackages.contains(packageName)) {
            pendingPackages.remove(packageName)
            true
        } else {
            false
        }
    }
}
