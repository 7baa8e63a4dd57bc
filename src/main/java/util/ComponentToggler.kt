/*
 * Forwards to app.util.enableComponent and disableComponent in two forms, a stateless object and
 * PackageManager extensions. Both forms make the same calls, so callers may use either.
 */
package util

import android.content.ComponentName
import android.content.pm.PackageManager
import app.util.disableComponent
import app.util.enableComponent

/** Enables or disables one component of this app (see app.util.enableComponent). */
object ComponentToggler {
    fun enable(packageManager: PackageManager, componentName: ComponentName) =
        packageManager.enableComponent(componentName)

    fun disable(packageManager: PackageManager, componentName: ComponentName) =
        packageManager.disableComponent(componentName)
}

fun PackageManager.enable(componentName: ComponentName) = enableComponent(componentName)

fun PackageManager.disable(componentName: ComponentName) = disableComponent(componentName)
