/*
 * Switches the dashboard launch pad and onboarding router on or off to match a feature check, and
 * on devices where the carrier check passes also switches an AI Key activity referenced by name.
 * The update runs the suspending check once, handles the AI Key branch first, then applies the
 * result to the shared component list. When the feature is available on those devices it also
 * calls a content provider to remove the AI key. A failure there is only logged and does not stop
 * the remaining toggles.
 */
package app.entrypoint

import ai.operation.AppLogger
import android.content.ComponentName
import android.content.Context
import android.util.Log
import app.welvozo.WelvoZoAction
import app.util.disableComponent
import app.util.enableComponent
import carrier.CarrierChecker
import com.motorola.welvozo.dashboard.presentation.launchpad.LaunchPadActivity
import com.motorola.welvozo.dashboard.presentation.onboard.ui.OnBoardingRouterActivity

internal class DashboardEntryPoints(
    private val context: Context,
    private val cwaFeatureAction: WelvoZoAction,
    private val isJapanDevice: CarrierChecker
) {

    /**
     * Components toggled together by the final loop, whatever the carrier check returns.
     */
    private val entryPointComponents = listOf(
        LaunchPadActivity::class.java,
        OnBoardingRouterActivity::class.java
    )

    suspend fun updateEntryPointAvailability() {
        if (AppLogger.isDebug) {
            Log.d(AppLogger.tag, "updateEntryPointAvailability for CWA Dashboard")
        }
        val isFeatAvailable = cwaFeatureAction.process()
        // The AI Key entry point is only toggled on Japanese devices
        if (isJapanDevice.isCarrierAllowed()) {
            // Referenced by a string class name rather than a class literal, so the compiler does
            // not check that this activity exists or that the name matches it.
            val aiKeyEntrypoint =
                ComponentName(context, "com.motorola.welvozo.dashboard.presentation.onboard.ui.AiKeyActivity")
            if (isFeatAvailable) {
                Log.i(AppLogger.tag, "Enabling AI Key entry point.")
                // The onboarding router is enabled before the AI Key activity here; the loop below
                // enables it a second time with the same state.
                context.packageManager.enableComponent(
                    ComponentName(
                        context,
                        OnBoardingRouterActivity::class.java
                    )
                )
                context.packageManager.enableComponent(
                    aiKeyEntrypoint
                )
                // Runs only on the enable path, after both components are on; the disable path
                // makes no provider call.
                clearAiKey()
            } else {
                if (AppLogger.isDebug) {
                    Log.d(AppLogger.tag, "Disabling Ai Key entry point.")
                }
                // Only the AI Key activity is disabled in this branch; the onboarding router is
                // disabled afterwards by the list loop, since isFeatAvailable is false there too.
                context.packageManager.disableComponent(
                    aiKeyEntrypoint
                )
            }
        }
        entryPointComponents.forEach { component ->
            val componentName = ComponentName(context, component)
            if (isFeatAvailable) {
                Log.i(AppLogger.tag, "Enabling entry point: $component")
                context.packageManager.enableComponent(componentName)
            } else {
                Log.i(AppLogger.tag, "Disabling entry point: $component")
                context.packageManager.disableComponent(componentName)
            }
        }
    }

    /**
     * Calls the provider method by authority with no argument or extras and ignores the returned
     * Bundle; any exception is caught and logged, so the caller never sees a failure.
     */
    private fun clearAiKey() {

        try {
            context.contentResolver.call(
                "com.motorola.moto.elvero.provider",
                "REMOVE_AI_KEY",
                null,
                null
            )
        } catch (ex: Exception) {
            Log.e(AppLogger.tag, "Could not notify Moto App.", ex)
        }
    }

    companion object
}
