package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.motorola.welvozo.R

/** Actions from the sketch preview screen (graph res/navigation/sketch_to_image_graph.xml). */
object SketchPreviewDirections {
    fun actionSketchPreviewFragmentToSketchProcessFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_sketchPreviewFragment_to_sketchProcessFragment)
}
