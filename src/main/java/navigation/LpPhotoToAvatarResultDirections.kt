/*
 * Offers the result screen's only action, to main, as argument-free NavDirections under the
 * generic name action().
 */
package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.motorola.welvozo.R

/** Actions from the LaunchPad photo-to-avatar result (res/navigation/lp_photo_to_avatar_graph.xml). */
object LpPhotoToAvatarResultDirections {
    fun action(): NavDirections = ActionOnlyNavDirections(R.id.action_lp_photo_to_avatar_result_to_main)
}
