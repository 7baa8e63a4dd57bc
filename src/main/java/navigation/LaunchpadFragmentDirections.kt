package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.motorola.welvozo.R

/** Actions of the launch pad's text-to-image card (graph res/navigation/lp_magic_canvas_graph.xml). */
object LaunchpadFragmentDirections {
    fun actionLaunchpadElveRoResult(): NavDirections = ActionOnlyNavDirections(R.id.action_launchpad_elvero_result)
}
