/*
 * Builds argument-free NavDirections for the two actions that leave the preview; the caller passes
 * the result to a NavController.
 */
package imagepreview

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.motorola.welvozo.R

/** Actions from the text-to-image preview (graph res/navigation/magic_canvas_graph.xml). */
object GenerativeStylePreviewFragmentDirections {
    /**
     * Each call wraps only the action id, with an empty argument bundle.
     */
    fun actionGenerativeStylePreviewFragmentToGenerativeStyleProcessFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.actionGenerativeStylePreviewFragmentToGenerativeStyleProcessFragment)

    fun actionGenerativeStylePreviewFragmentToWallpaperDisplayDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.actionGenerativeStylePreviewFragmentToWallpaperDisplayDialog)
}
