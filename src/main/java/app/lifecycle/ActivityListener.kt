package app.lifecycle

import android.app.Activity

/**
 * Receives every activity that [ActivityBroadcaster] dispatches when it is created.
 */
interface ActivityListener {
    fun onActivity(activity: Activity)
}
