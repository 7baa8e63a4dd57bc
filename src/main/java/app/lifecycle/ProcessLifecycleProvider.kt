/*
 * Sends process start and stop events to a fixed list of listeners. Each listener is called in
 * list order on the caller's thread.
 */
package app.lifecycle

import ai.operation.AppLogger
import android.util.Log

/**
 * Process-level lifecycle callbacks (foreground/background).
 * Distinct from activity lifecycle - see [ProcessLifecycleListener].
 */
public class ProcessLifecycleProvider(private val broadcastList: List<ProcessLifecycleListener>) {
    public fun notifyStart() {
        if (AppLogger.isEnabled) {
            Log.d(AppLogger.tag, "broadcast application start to ${broadcastList.size} registered receivers")
        }
        // If one listener throws, the loop stops and the later listeners miss the start event.
        broadcastList.forEach { it.onAppStart() }
    }

    public fun notifyStop() {
        if (AppLogger.isEnabled) {
            Log.d(AppLogger.tag, "broadcast application stop to ${broadcastList.size} registered receivers")
        }
        // The same holds for stop: an exception from one listener keeps the rest from running.
        broadcastList.forEach { it.onAppStop() }
    }
}
