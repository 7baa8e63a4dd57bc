/*
 * Gives the launch pad's two graph actions as NavDirections with no arguments: one to the shimmer
 * screen, one from the main screen to the preview.
 */
package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.motorola.welvozo.R

/** Actions of the launch pad's text-to-sticker prompt (graph res/navigation/lp_text_to_sticker_graph.xml). */
object LaunchpadDirections {
    /**
     * Each call builds a new object over the same action id.
     */
    fun actionLaunchpadTextToStickerShimmer(): NavDirections =
        ActionOnlyNavDirections(R.id.action_launchpad_text_to_sticker_shimmer)

    fun actionLaunchPadMainFragmentToLaunchPadPreviewFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_launchPadMainFragment_to_launchPadPreviewFragment)
}
