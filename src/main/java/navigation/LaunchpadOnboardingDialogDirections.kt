/*
 * Provides the onboarding dialog's two exits as argument-free NavDirections: one to sign-in and
 * one directly to the dashboard.
 */
package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.motorola.welvozo.R

/** Actions from the LaunchPad onboarding (graph res/navigation/launchpad_graph.xml). */
object LaunchpadOnboardingDialogDirections {
    fun actionLaunchPadOnboardingToLaunchPadSignIn(): NavDirections =
        ActionOnlyNavDirections(R.id.action_launchPadOnboarding_to_launchPadSignIn)

    fun actionLaunchPadOnboardingToLaunchPadDashboard(): NavDirections =
        ActionOnlyNavDirections(R.id.action_launchPadOnboarding_to_launchPadDashboard)
}
