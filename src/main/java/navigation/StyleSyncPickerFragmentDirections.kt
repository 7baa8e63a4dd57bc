/*
 * Builds the style-sync picker's four argument-free NavDirections: to loading, to the picker
 * bottom sheet, and to the disclaimer and information dialogs.
 */
package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.motorola.welvozo.R

/** Actions from the style-sync picker (graph res/navigation/pribetor_graph.xml). */
object StyleSyncPickerFragmentDirections {
    fun actionToLoading(): NavDirections = ActionOnlyNavDirections(R.id.action_pribetor_picker_to_loading)

    fun actionToPickerBottomSheet(): NavDirections = ActionOnlyNavDirections(R.id.action_pribetor_picker_to_picker_bottom_sheet)

    fun actionToDisclaimerDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_pribetor_picker_to_disclaimer)

    fun actionToInformationDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_pribetor_picker_to_information)
}
