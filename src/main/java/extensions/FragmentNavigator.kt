package extensions

import android.os.Bundle
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

/** Navigation of the photo-to-avatar and style-sync screens through their graphs. */
object FragmentNavigator {
    fun navigate(fragment: Fragment, directions: NavDirections) = fragment.findNavController().navigate(directions)

    fun navigateUp(fragment: Fragment) {
        if (!fragment.findNavController().navigateUp()) fragment.activity?.finish()
    }

    /** Hands [listener] the results [fragment]'s dialogs and sheets post under [requestKey]. */
    fun setResultListener(fragment: Fragment, requestKey: String, listener: (String, Bundle) -> Unit) =
        fragment.setFragmentResultListener(requestKey, listener)

    /** Runs [onBack] instead of the default back while [fragment]'s view lives. */
    fun handleBackPressed(fragment: Fragment, onBack: () -> Unit) {
        fragment.requireActivity().onBackPressedDispatcher.addCallback(fragment.viewLifecycleOwner) { onBack() }
    }

    fun addBackCallback(fragment: Fragment, onBack: () -> Unit) = handleBackPressed(fragment, onBack)
}
