package app.lifecycle

import android.app.Activity

/**
 * An [ActivityListener] that brings up the app's modules when an activity is created.
 */
interface ActivityInitializer : ActivityListener {
    fun initializeModules(activity: Activity)

    override fun onActivity(activity: Activity) = initializeModules(activity)
}
