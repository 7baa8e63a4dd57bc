/*
 * Offers the style-sync preview's single action, to the main screen, as argument-free
 * NavDirections.
 */
package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.motorola.welvozo.R

/** Actions from the LaunchPad style-sync preview (res/navigation/lp_style_sync_graph.xml). */
object LpStyleSyncPreviewDirections {
    fun actionLpPribeTorPreviewToLpPribeTorMain(): NavDirections = ActionOnlyNavDirections(R.id.action_lp_pribetor_preview_to_lp_pribetor_main)
}
