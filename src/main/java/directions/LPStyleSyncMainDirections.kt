package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.motorola.welvozo.R

/** Actions from the LaunchPad style-sync card's main screen (res/navigation/lp_style_sync_graph.xml). */
object LPStyleSyncMainDirections {
    fun actionLpPribeTorMainToLpPribeTorPicker(): NavDirections = ActionOnlyNavDirections(R.id.action_lp_pribetor_main_to_lp_pribetor_picker)
}
