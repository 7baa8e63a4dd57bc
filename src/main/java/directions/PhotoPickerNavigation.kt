/*
 * Gives the picker-to-result action as NavDirections with no arguments.
 */
package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.motorola.welvozo.R

/** Actions from the LaunchPad photo-to-avatar picker (res/navigation/lp_photo_to_avatar_graph.xml). */
object PhotoPickerNavigation {
    /**
     * NavController.navigate throws if the current destination has no such action.
     */
    fun toResult(): NavDirections = ActionOnlyNavDirections(R.id.action_lp_photo_to_avatar_picker_to_result)
}
