/*
 * Four stateless objects forward each call to a helper of the extensions package, so the
 * style-sync screens keep their own names for these helpers. Every function passes its arguments
 * straight through, except applyInsetPadding, which forwards only when bottom is true.
 */
package ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections

/** The style-sync screens' names for the navigation helpers of extensions.FragmentNavigator. */
object FragmentNavigator {
    fun navigate(fragment: Fragment, directions: NavDirections) = extensions.FragmentNavigator.navigate(fragment, directions)

    fun navigateUp(fragment: Fragment) = extensions.FragmentNavigator.navigateUp(fragment)

    fun addBackCallback(fragment: Fragment, onBack: () -> Unit) = extensions.FragmentNavigator.handleBackPressed(fragment, onBack)

    /**
     * The listener receives the request key and the result Bundle.
     */
    fun setResultListener(fragment: Fragment, requestKey: String, listener: (String, Bundle) -> Unit) =
        extensions.FragmentNavigator.setResultListener(fragment, requestKey, listener)
}

/** The style-sync screens' names for extensions.ToolbarHelper. */
object ToolbarHelper {
    fun setupNavigation(activity: AppCompatActivity, toolbar: Toolbar, showBackButton: Boolean, onBack: () -> Unit) =
        extensions.ToolbarHelper.setupToolbar(activity, toolbar, showBackButton, onBack)

    fun setStatusBarColor(activity: Activity, colorRes: Int) = extensions.ToolbarHelper.setStatusBarColor(activity, colorRes)

    fun setNavigationBarColor(activity: Activity, colorRes: Int) = extensions.ToolbarHelper.setNavigationBarColor(activity, colorRes)
}

/** The style-sync screens' names for extensions.ViewUtils. */
object ViewUtils {
    fun adjustForStatusBar(view: View) = extensions.ViewUtils.applyTopInset(view)
}

/** The style-sync screens' names for extensions.WindowHelper. */
object WindowHelper {
    fun enableEdgeToEdge(window: Window) = extensions.WindowHelper.setupEdgeToEdge(window)

    /** With [bottom], pads [view] clear of the navigation bar. */
    fun applyInsetPadding(view: View, bottom: Boolean) {
        // With bottom false, no inset listener is installed and the view keeps its padding. With
        // bottom true, supportTwoPanes is always passed as false.
        if (bottom) extensions.WindowHelper.applyInsets(view, supportTwoPanes = false)
    }
}
