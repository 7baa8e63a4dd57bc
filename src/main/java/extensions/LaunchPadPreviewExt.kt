package extensions

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections

/* The LaunchPad cards' names for the back and navigation helpers of [FragmentNavigator]. */

fun Fragment.handleBack(onBack: () -> Unit) = FragmentNavigator.handleBackPressed(this, onBack)

fun Fragment.addBackPressAction(onBack: () -> Unit) = FragmentNavigator.handleBackPressed(this, onBack)

fun Fragment.interceptBackPress(onBack: () -> Unit) = FragmentNavigator.handleBackPressed(this, onBack)

fun Fragment.navigate(directions: NavDirections) = FragmentNavigator.navigate(this, directions)
