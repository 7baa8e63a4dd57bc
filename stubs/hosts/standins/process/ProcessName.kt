package standins.process

import android.app.Application

/**
 * Stand-in for the package manager's default process name: on a device an app whose manifest
 * names no android:process runs in a process named after its package, and its
 * ApplicationInfo.processName says so. Robolectric leaves that field null, so WorkManager takes
 * the app for a secondary process and runs none of its work. Registered before the manifest's
 * providers start WorkManager.
 */
object ProcessName {
    fun register(app: Application) {
        if (app.applicationInfo.processName == null) app.applicationInfo.processName = app.packageName
    }
}
