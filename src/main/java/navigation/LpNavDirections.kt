/*
 * Builds the prompt screen's argument-free NavDirections: one to the shimmer and one directly to
 * the result.
 */
package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.motorola.welvozo.R

/** Actions from the launch pad's text-to-image prompt (graph res/navigation/lp_magic_canvas_graph.xml). */
object LpNavDirections {
    fun actionLaunchpadElveRoShimmer(): NavDirections = ActionOnlyNavDirections(R.id.action_launchpad_elvero_shimmer)

    fun actionLpElveRoMainToLpElveRoResult(): NavDirections =
        ActionOnlyNavDirections(R.id.action_lp_elvero_main_to_lp_elvero_result)
}
