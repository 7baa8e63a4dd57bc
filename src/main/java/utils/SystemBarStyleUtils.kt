/*
 * Sets the status- and navigation-bar icons through the window's insets controller, both setters
 * sharing one mapping from style to the light-appearance flag.
 */
package utils

import android.app.Activity
import android.content.res.Configuration
import androidx.core.view.WindowCompat
import theme.SystemBarStyles

/* Icon styles of the status and navigation bars (fragment.window.configureFragmentWindow). */

private fun Activity.lightAppearance(style: SystemBarStyles): Boolean = when (style) {
    // Light appearance (dark icons) is chosen unless the night bits of uiMode say yes, so an
    // undefined night mode also gives dark icons.
    SystemBarStyles.DEFAULT ->
        resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES
}

fun Activity.setStatusBarStyle(style: SystemBarStyles) {
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = lightAppearance(style)
}

fun Activity.setNavigationBarStyle(style: SystemBarStyles) {
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = lightAppearance(style)
}
