package extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/* View and back-navigation helpers of the LaunchPad home. */

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/** Pops this fragment's destination; the host finishes when nothing is left. */
fun Fragment.navigateBack() {
    if (!findNavController().popBackStack()) activity?.finish()
}
