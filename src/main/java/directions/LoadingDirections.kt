package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.motorola.welvozo.R

/** Actions from the style-sync loading screen (graph res/navigation/pribetor_graph.xml). */
object LoadingDirections {
    fun toPreview(): NavDirections = ActionOnlyNavDirections(R.id.action_pribetor_loading_to_preview)
}
