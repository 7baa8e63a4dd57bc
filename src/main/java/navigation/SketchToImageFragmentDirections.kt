/*
 * Builds the sketch screen's three argument-free NavDirections: the legal disclaimer dialog, the
 * process step and the onboarding dialog.
 */
package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.motorola.welvozo.R

/** Actions from the sketch screen (graph res/navigation/sketch_to_image_graph.xml). */
object SketchToImageFragmentDirections {
    fun actionSketchToImageFragmentToLegalDisclaimerDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_sketchToImageFragment_to_legalDisclaimerDialog)

    /**
     * Only the action id is carried, so nothing about the sketch travels through these directions.
     */
    fun actionSketchToImageFragmentToSketchProcessFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_sketchToImageFragment_to_sketchProcessFragment)

    fun actionSketchToImageFragmentToStiOnboardingDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_sketchToImageFragment_to_stiOnboardingDialog)
}
