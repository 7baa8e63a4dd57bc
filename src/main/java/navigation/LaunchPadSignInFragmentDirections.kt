/*
 * Wraps the sign-in screen's one action, to the dashboard, as argument-free NavDirections.
 */
package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.motorola.welvozo.R

/** Actions from the LaunchPad sign-in (graph res/navigation/launchpad_graph.xml). */
object LaunchPadSignInFragmentDirections {
    fun actionLaunchPadSignInToLaunchPadDashboard(): NavDirections =
        ActionOnlyNavDirections(R.id.action_launchPadSignIn_to_launchPadDashboard)
}
