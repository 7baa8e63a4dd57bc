/*
 * Runs a subclass's handle() for dispatched package names found in its packageNames, letting only
 * one run at a time; dispatches that arrive during a run are dropped.
 */
package app.broadcast3

import app.concurrent.AtomicFlag

abstract class BroadcastTarget {
    abstract val packageNames: List<String>

    // Set while handle() runs; dispatches arriving meanwhile are skipped.
    private val mutex = AtomicFlag(false)

    abstract suspend fun handle()

    suspend fun dispatchPackage(packageName: String) {
        if (packageNames.contains(packageName)) {
            if (mutex.compareAndSet(false, true)) {
                try {
                    handle()
                } finally {
                    // Cleared in finally so a throwing handle() cannot block later dispatches.
                    mutex.set(false)
                }
            }
        }
    }
}
