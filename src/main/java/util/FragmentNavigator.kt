package util

import android.content.pm.PackageManager
import android.content.res.Configuration
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/** Permission, theme and dialog helpers of the photo pickers and the permission explanation. */
object FragmentNavigator {
    fun isGranted(fragment: Fragment, permission: String): Boolean =
        ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    fun isPermissionGranted(fragment: Fragment, permission: String): Boolean = isGranted(fragment, permission)

    fun isDarkMode(fragment: Fragment): Boolean =
        fragment.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** Shows [dialog] over [fragment], once: a dialog of the same class already shown stays alone. */
    fun show(fragment: Fragment, dialog: DialogFragment) {
        val manager = fragment.childFragmentManager
        val tag = dialog::class.java.name
        if (manager.findFragmentByTag(tag) == null) dialog.show(manager, tag)
    }
}
