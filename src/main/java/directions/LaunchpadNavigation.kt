package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.motorola.welvozo.R

/** Actions from the LaunchPad photo-to-avatar card's main screen (res/navigation/lp_photo_to_avatar_graph.xml). */
object LaunchpadNavigation {
    fun toPhotoPicker(): NavDirections = ActionOnlyNavDirections(R.id.action_lp_photo_to_avatar_main_to_picker)
}
