/*
 * Shows or hides the settings search provider and the settings router activity together, based on
 * a WelvoZoAction feature check. updateSearchEntryPointAvailability suspends for the check's
 * result and then enables both components or disables both. Per-component log lines are written
 * only when AppLogger.isDebug is set. No other state is kept between calls, so it can be rerun
 * whenever availability may have changed.
 */
package app.entrypoint

import ai.operation.AppLogger
import android.content.ComponentName
import android.content.Context
import android.util.Log
import app.welvozo.WelvoZoAction
import app.util.disableComponent
import app.util.enableComponent
import com.motorola.welvozo.dashboard.presentation.searchprovider.CWASearchIndexablesProvider
import com.motorola.welvozo.dashboard.presentation.settings.SettingsRouterActivity

internal class SearchEntryPoints(
    private val context: Context,
    private val cwaFeatureAction: WelvoZoAction
) {

    /**
     * A content provider and an activity are both package components, so the same enable or
     * disable call covers each.
     */
    private val entryPointComponents =
        listOf(CWASearchIndexablesProvider::class.java, SettingsRouterActivity::class.java)

    suspend fun updateSearchEntryPointAvailability() {
        if (AppLogger.isDebug) {
            Log.d(AppLogger.tag, "updateEntryPointAvailability for Prc Dashboard")
        }
        val isFeatAvailable = cwaFeatureAction.process()

        if (isFeatAvailable) {
            entryPointComponents.forEach { component ->
                if (AppLogger.isDebug) {
                    Log.d(AppLogger.tag, "Enabling entry point: $component")
                }
                context.packageManager.enableComponent(
                    ComponentName(
                        context,
                        component
                    )
                )
            }
        } else {
            entryPointComponents.forEach { component ->
                if (AppLogger.isDebug) {
                    Log.d(AppLogger.tag, "Disabling entry point: $component")
                }
                context.packageManager.disableComponent(
                    ComponentName(
                        context,
                        component
                    )
                )
            }
        }
    }
}
