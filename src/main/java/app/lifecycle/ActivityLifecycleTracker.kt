/*
 * Connects the Application's activity lifecycle callbacks to an ActivityBroadcaster. Only activity
 * creation is forwarded, so listeners receive each activity once, when it is created.
 */
package app.lifecycle

import ai.operation.AppLogger
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

@Suppress("EmptyFunctionBlock")
class ActivityLifecycleTracker(
    private val activityLifecycleProvider: ActivityBroadcaster
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (AppLogger.isEnabled) Log.d(AppLogger.tag, "onActivityCreated: $activity")
        activityLifecycleProvider.dispatch(activity)
    }

    /**
     * These remaining callbacks do nothing; the suppression on the class silences the empty-block
     * warning for them.
     */
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
