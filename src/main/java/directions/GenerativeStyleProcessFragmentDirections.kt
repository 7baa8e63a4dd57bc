package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.motorola.welvozo.R

/** Actions from the text-to-image processing screen (graph res/navigation/magic_canvas_graph.xml). */
object GenerativeStyleProcessFragmentDirections {
    fun actionToStylePreviewFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_process_to_preview)
}
