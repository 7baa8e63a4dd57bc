/*
 * Offers the three actions that leave the style-sync preview, toward loading, the picker and a
 * display dialog, each built fresh per call as NavDirections with no arguments.
 */
package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.motorola.welvozo.R

/** Actions from the style-sync preview (graph res/navigation/pribetor_graph.xml). */
object StyleSyncPreviewFragmentDirections {
    fun toLoading(): NavDirections = ActionOnlyNavDirections(R.id.action_pribetor_preview_to_loading)

    fun toPicker(): NavDirections = ActionOnlyNavDirections(R.id.action_pribetor_preview_to_picker)

    fun toDisplayDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_pribetor_preview_to_display_dialog)
}
