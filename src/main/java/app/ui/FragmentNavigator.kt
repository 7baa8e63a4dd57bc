package app.ui

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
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
}
