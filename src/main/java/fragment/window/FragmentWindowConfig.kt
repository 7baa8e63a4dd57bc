/*
 * Gives the host activity's status and navigation bars the shared system bar color and the default
 * style, and does nothing when the fragment has no activity attached.
 */
package fragment.window

import androidx.fragment.app.Fragment
import theme.SystemBarStyles
import utils.setNavigationBarColor
import utils.setNavigationBarStyle
import utils.setStatusBarColor
import utils.setStatusBarStyle
import utils.systemBarColor

fun Fragment.configureFragmentWindow() {
    activity?.run {
        setStatusBarColor(systemBarColor())
        setNavigationBarColor(systemBarColor())
        setStatusBarStyle(SystemBarStyles.DEFAULT)
        setNavigationBarStyle(SystemBarStyles.DEFAULT)
    }
}
