package app.ui

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.activity.addCallback
import androidx.navigation.NavDirections
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.navigation.fragment.findNavController
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/** Dialogs a fragment opens and the results it waits for from them. */
object FragmentNavigator {
    fun showDialog(fragment: Fragment, dialog: DialogFragment) {
        dialog.show(fragment.childFragmentManager, dialog.javaClass.simpleName)
    }

    /** [listener] gets the result that a dialog of [fragment] posts under [requestKey]. */
    fun setFragmentResultListener(fragment: Fragment, requestKey: String, listener: (String, Bundle) -> Unit) {
        fragment.childFragmentManager.setFragmentResultListener(requestKey, fragment, listener)
    }

    /** Whether the app holds [permission] now. */
    fun isPermissionGranted(fragment: Fragment, permission: String): Boolean =
        ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    fun showToast(fragment: Fragment, @StringRes message: Int, duration: Int) {
        fragment.context?.let { Toast.makeText(it, message, duration).show() }
    }

    /** Pops the fragment's navigation back stack; with nothing left to pop, finishes the activity. */
    fun navigateBack(fragment: Fragment) {
        if (!fragment.findNavController().popBackStack()) fragment.activity?.finish()
    }

    fun navigate(fragment: Fragment, directions: NavDirections) = fragment.findNavController().navigate(directions)

    fun navigateUp(fragment: Fragment) {
        if (!fragment.findNavController().navigateUp()) fragment.activity?.finish()
    }

    /** Runs [onBack] on back presses while the fragment's view exists. */
    fun addBackHandler(fragment: Fragment, onBack: () -> Unit) {
        fragment.requireActivity().onBackPressedDispatcher.addCallback(fragment.viewLifecycleOwner) { onBack() }
    }
}
