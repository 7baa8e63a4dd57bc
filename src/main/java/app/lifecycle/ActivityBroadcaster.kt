package app.lifecycle

import ai.operation.AppLogger
import android.app.Activity
import android.util.Log

/**
 * @property broadcastList List of [ActivityListener]s which will receive dispatched activities.
 */
public class ActivityBroadcaster(private val broadcastList: List<ActivityListener>) {
    public fun dispatch(activity: Activity) {
        if (AppLogger.isEnabled) Log.d(AppLogger.tag, "broadcast to ${broadcastList.size} registered receivers")
        // Receivers run in list order. If one throws, the receivers after it are skipped.
        broadcastList.forEach { it.onActivity(activity) }
    }
}
