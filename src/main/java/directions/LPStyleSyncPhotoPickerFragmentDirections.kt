/*
 * Gives the picker-to-preview action of the style-sync graph as NavDirections with no arguments.
 */
package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.motorola.welvozo.R

/** Actions from the LaunchPad style-sync picker (res/navigation/lp_style_sync_graph.xml). */
object LPStyleSyncPhotoPickerFragmentDirections {
    /**
     * NavController.navigate throws if the current destination lacks this action.
     */
    fun actionLpPribeTorPickerToLpPribeTorPreview(): NavDirections = ActionOnlyNavDirections(R.id.action_lp_pribetor_picker_to_lp_pribetor_preview)
}
