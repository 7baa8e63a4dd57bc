/*
 * Enables or disables the text-to-image trampoline activity depending on whether the feature check
 * reports it available. updateEntryPointAvailability suspends while TextToImageAction.process()
 * decides, then applies the same enable or disable state to every component in the list through
 * the packageManager extension functions, logging each change.
 */
package app.elvero

import ai.operation.AppLogger
import android.content.ComponentName
import android.content.Context
import android.util.Log
import app.welvozo.texttoimage.TextToImageAction
import app.util.disableComponent
import app.util.enableComponent
import com.motorola.welvozo.elvero.presentation.trampoline.TextToImageTrampolineActivity

class TextToImageEntryPoints(
    private val context: Context,
    private val ttiFeatureAction: TextToImageAction,
) {

    /**
     * Any class added here follows the same availability toggle; ComponentName(context, cls) takes
     * the package from context, so each must be a component of this app.
     */
    private val entryPointComponents =
        listOf(
            TextToImageTrampolineActivity::class.java,
        )

    suspend fun updateEntryPointAvailability() {
        if (AppLogger.isDebug) {
            Log.d(AppLogger.tag, "updateEntryPointAvailability for Magic Canvas")
        }
        val isFeatAvailable = ttiFeatureAction.process()

        if (isFeatAvailable) {
            entryPointComponents.forEach { component ->
                Log.i(AppLogger.tag, "Enabling entry point: $component")
                context.packageManager.enableComponent(
                    ComponentName(context, component),
                )
            }
        } else {
            entryPointComponents.forEach { component ->
                Log.i(AppLogger.tag, "Disabling entry point: $component")
                context.packageManager.disableComponent(
                    ComponentName(context, component),
                )
            }
        }
    }
}
