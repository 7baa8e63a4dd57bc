/*
 * Exposes the image studio feature as an Action2 whose name is featureName. process reports
 * availability by asking the LanneRoChecker about the image studio feature. execute reads the
 * optional source parameter, picks which activity to start, and returns a success result once
 * startActivity returns. Both launches target this app's own package and set
 * FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the context is not an Activity.
 */
package app.welvozo

import android.content.Context
import android.content.Intent
import android.util.Log
import ai.capability.LanneRoChecker
import ai.operation.AppLogger
import action.Action2
import com.motorola.welvozo.synotro.model.ActionResult

class WelvoZoAction(private val context: Context,
                         private val featureAvailabilityChecker: LanneRoChecker
) : Action2 {

    private val featureName = "create_with_ai"
    override fun getName() = featureName

    override suspend fun process(): Boolean {
        val tag = AppLogger.tag
        if (AppLogger.isDebugEnabled) {
            Log.d(tag, "CWAFeatureAction.isAvailable")
        }
        return featureAvailabilityChecker.isFeatureAvailable(FEATURE_IMAGE_STUDIO, FEATURE_NAME_STUDIO)
    }

    override fun execute(parameters: Map<String, Any?>): ActionResult {
        // A missing source key gives null, while a non-String value throws ClassCastException
        // here.
        val source = parameters[PARAM_SOURCE] as String?
        val tag = AppLogger.tag
        if (AppLogger.isDebugEnabled) {
            Log.d(tag, "execute, params: $parameters")
        }

        // Only DASHBOARD, in any letter case, opens the main screen. A null or any other source,
        // such as "widget", goes to the launch pad, which receives that value as an extra.
        if (source != null && source.equals("DASHBOARD", ignoreCase = true)) {
            launchMainActivity()
        } else {
            launchLaunchPad(source)
        }
        return ActionResult.Success("{\"textHint\"=\"Launch Image Studio successfully\"}")
    }

    private fun launchMainActivity() {
        Intent().apply {
            action = ACTION_CWA_MAIN_INTERNAL_ONLY
            `package` = context.packageName
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }.also {
            context.startActivity(it)
        }
    }

    private fun launchLaunchPad(source: String?) {
        Intent().apply {
            action = ACTION_CWA_DEVICE_ENTRY
            `package` = context.packageName
            flags = Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra(EXTRA_CWAI_SOURCE, source)
        }.also {
            context.startActivity(it)
        }
    }

    private companion object {
        const val PARAM_SOURCE = "source"
        const val FEATURE_IMAGE_STUDIO = "image_studio"
        const val FEATURE_NAME_STUDIO = "Create With AI"
        const val ACTION_CWA_MAIN_INTERNAL_ONLY = "com.motorola.welvozo.ACTION_MAIN"
        const val ACTION_CWA_DEVICE_ENTRY = "com.motorola.welvozo.LAUNCH_PAD"
        const val EXTRA_CWAI_SOURCE = "com.motorola.welvozo.CWAI_SOURCE"
    }
}
