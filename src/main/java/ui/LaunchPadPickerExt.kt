package ui

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections

/* The LaunchPad style-sync screens' names for the navigation helpers of extensions.FragmentNavigator. */

fun Fragment.addBackPressedCallback(onBack: () -> Unit) = extensions.FragmentNavigator.handleBackPressed(this, onBack)

fun Fragment.navigate(directions: NavDirections) = extensions.FragmentNavigator.navigate(this, directions)
