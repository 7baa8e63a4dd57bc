package extensions

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

/** Back handling and navigation of the photo-to-avatar and style-sync loading and preview screens. */
fun Fragment.handleBackPress(onBack: () -> Unit) = FragmentNavigator.handleBackPressed(this, onBack)

fun Fragment.registerBackInvokedCallback(onBack: () -> Unit) = FragmentNavigator.handleBackPressed(this, onBack)

/** Navigates unless [directions] is not an action of the current destination (a repeated tap). */
fun Fragment.navigateSafely(directions: NavDirections) {
    val controller = findNavController()
    if (controller.currentDestination?.getAction(directions.actionId) != null) controller.navigate(directions)
}

fun Fragment.registerForFragmentResult(requestKey: String, listener: (String, Bundle) -> Unit) =
    FragmentNavigator.setResultListener(this, requestKey, listener)

fun Fragment.safeNavigate(directions: NavDirections) = navigateSafely(directions)

fun Fragment.setResultListener(requestKey: String, listener: (String, Bundle) -> Unit) =
    FragmentNavigator.setResultListener(this, requestKey, listener)
