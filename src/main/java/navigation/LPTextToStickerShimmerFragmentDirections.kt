/*
 * Gives the shimmer screen its single action, to the sticker preview, as argument-free
 * NavDirections for a NavController.
 */
package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.motorola.welvozo.R

/** Actions from the LaunchPad text-to-sticker shimmer (res/navigation/lp_text_to_sticker_graph.xml). */
object LPTextToStickerShimmerFragmentDirections {
    fun actionLaunchpadTextToStickerShimmerToLaunchpadTextToStickerPreview(): NavDirections =
        ActionOnlyNavDirections(R.id.action_launchpad_text_to_sticker_shimmer_to_launchpad_text_to_sticker_preview)
}
