/*
 * Turns the app's Sketch To Image component on or off according to a feature availability check.
 * updateEntryPoints calls isAvailable once, then applies the same enable or disable call to every
 * class in entryPointClasses through the package manager, logging each change.
 */
package app.velvonix.entrypoint

import ai.capability.LanneRoChecker
import ai.operation.AppLogger
import android.content.ComponentName
import android.content.Context
import android.util.Log
import com.motorola.welvozo.sketchtoimage.presentation.activity.SketchToImageRouter
import util.ComponentToggler

class VelvoNixEntryManager(
    private val context: Context,
    private val featureAvailabilityChecker: LanneRoChecker,
) {

    /**
     * Any class added here is switched by the same toggle; each is addressed under this app's
     * package through ComponentName(context, cls).
     */
    private val entryPointClasses =
        listOf<Class<*>>(SketchToImageRouter::class.java)

    private suspend fun isAvailable(): Boolean {
        val tag = AppLogger.tag
        if (AppLogger.isDebugEnabled) {
            Log.d(tag, "VelvoNixEntryManager.isAvailable")
        }
        // The checker's answer alone decides whether all listed entry points are enabled or
        // disabled.
        return featureAvailabilityChecker.isFeatureAvailable("image_studio", "Create With AI")
    }

    /**
     * Suspends for the availability check, so it must be called from a coroutine; each call
     * re-checks and reapplies the state to every listed component.
     */
    suspend fun updateEntryPoints() {
        val tag = AppLogger.tag
        if (AppLogger.isDebugEnabled) {
            Log.d(tag, "updateEntryPointAvailability for Sketch To Image")
        }
        val shouldEnable = isAvailable()
        if (shouldEnable) {
            entryPointClasses.forEach {
                Log.i(AppLogger.tag, "Enabling entry point: $it")
                ComponentToggler.enable(
                    context.packageManager,
                    ComponentName(context, it),
                )
            }
        } else {
            entryPointClasses.forEach {
                Log.i(AppLogger.tag, "Disabling entry point: $it")
                ComponentToggler.disable(
                    context.packageManager,
                    ComponentName(context, it),
                )
            }
        }
    }

    companion object
}
