/*
 * Opens this app's own launch-pad activity on the text-to-image feature, filling the intent from a
 * parameter map. execute chooses one of two sets of intent extras based on which key is present.
 * If neither key is present, it starts nothing and returns a wrong-parameters failure. process
 * reports whether the feature is available by passing two fixed identifiers to the injected
 * checker.
 */
package app.welvozo.texttoimage

import action.Action
import ai.capability.LanneRoChecker
import ai.operation.AppLogger
import android.content.Context
import android.content.Intent
import android.util.Log
import com.motorola.welvozo.synotro.model.ActionResult

/**
 * Opens the app's launch pad on the text-to-image feature to create an image.
 */
class TextToImageAction(
    private val context: Context,
    private val featureAvailabilityChecker: LanneRoChecker
) : Action {

    override fun getName(): String = "create_an_image"

    override fun execute(parameters: Map<String, Any>): ActionResult {
        // The check means the parameter map is only formatted into a string when logging is
        // enabled.
        if (AppLogger.isEnabled)
            Log.d(AppLogger.tag, "execute with parameters: $parameters")

        // Branches are tested in order. A map that holds both "prompt" and "action_summary" takes
        // the prompt branch, and the summary and data values are ignored.
        return when {
            (parameters.containsKey("prompt"))
            -> {
                // Open the text-to-image launch pad with the given prompt
                val talbeRenIntent =
                    Intent().apply {
                        action = LAUNCH_PAD_TEXT_TO_IMAGE_PLAYGROUND_ACTION
                        // setPackage limits intent resolution to activities in this app's own
                        // package.
                        setPackage(context.packageName)
                        // NEW_TASK is needed because the context may not be an Activity, and
                        // starting an activity from a non-Activity context without it throws.
                        flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        putExtra("com.motorola.welvozo.FEATURE", "TEXT_TO_IMAGE")
                        // A missing key becomes a null extra. A value that is not a String throws
                        // ClassCastException before startActivity runs.
                        putExtra("com.motorola.welvozo.NM_TTI_PROMPT", parameters["prompt"] as String?)
                        putExtra("com.motorola.welvozo.CWAI_SOURCE", parameters["source"] as String?)
                    }
                context.startActivity(talbeRenIntent)
                // Success is returned as soon as startActivity returns; it does not wait for the
                // activity to produce any result.
                ActionResult.Success(null)
            }
            (parameters.containsKey("action_summary"))
            -> {
                val talbeRenIntent =
                    Intent().apply {
                        action = LAUNCH_PAD_TEXT_TO_IMAGE_PLAYGROUND_ACTION
                        setPackage(context.packageName)
                        flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        putExtra("com.motorola.welvozo.FEATURE", "TEXT_TO_IMAGE")
                        putExtra("com.motorola.welvozo.TTI_L2_SUMMARY", parameters["action_summary"] as String?)
                        putExtra("com.motorola.welvozo.TTI_L2_DATA", parameters["action_data"] as String?)
                        putExtra("com.motorola.welvozo.CWAI_SOURCE", parameters["source"] as String?)
                    }
                context.startActivity(talbeRenIntent)
                ActionResult.Success(null)
            }
            else -> {
                // Reached for an empty map or any map that has neither key.
                ActionResult.Failure.WrongParameters(null)
            }
        }
    }

    /**
     * The suspend result is whatever the checker reports for the two constant identifiers.
     */
    override suspend fun process(): Boolean {
        if (AppLogger.isEnabled)
            Log.d(AppLogger.tag, "TTIFeatureAction.isAvailable")
        return featureAvailabilityChecker.isFeatureAvailable(
            IMAGE_STUDIO_PACKAGE, CWAI_PACKAGE_NAME
        )
    }

    companion object {
        private const val LAUNCH_PAD_TEXT_TO_IMAGE_PLAYGROUND_ACTION =
            "com.motorola.welvozo.LAUNCH_PAD"
        private const val IMAGE_STUDIO_PACKAGE = "image_studio"
        private const val CWAI_PACKAGE_NAME = "Create With AI"
    }

}
