package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.motorola.welvozo.R

/** Actions from the sketch processing screen (graph res/navigation/sketch_to_image_graph.xml). */
object SketchProcessFragmentDirections {
    fun actionToPreview(): NavDirections = ActionOnlyNavDirections(R.id.action_sketchProcess_to_preview)
}
