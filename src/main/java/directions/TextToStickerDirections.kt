/*
 * Gives the action back to the text-to-sticker main screen as NavDirections with no arguments.
 */
package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.motorola.welvozo.R

/** Actions from the LaunchPad text-to-sticker preview (res/navigation/lp_text_to_sticker_graph.xml). */
object TextToStickerDirections {
    /**
     * Navigating with it fails if the current destination doesn't define this action.
     */
    fun actionLaunchpadTextToStickerMain(): NavDirections = ActionOnlyNavDirections(R.id.action_launchpad_text_to_sticker_main)
}
