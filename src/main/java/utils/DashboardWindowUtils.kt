/*
 * Extension helpers for the information screens: edge-to-edge set-up, inset padding, toolbar
 * set-up, bar colours with matching icon shades, and small lookups. Several functions are second
 * names that just call another helper here, such as applyEdgeToEdge, setupTopToolbar and
 * setStatusBarColor. The bar-colour helpers choose the icon shade from the colour itself, so
 * callers pass only a colour int.
 */
package utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.view.Window
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.motorola.welvozo.R

/* Window, toolbar and inset helpers of the About, privacy, AI-terms and licence screens. */

fun Window.setupEdgeToEdge() = WindowCompat.setDecorFitsSystemWindows(this, false)

fun Window.applyEdgeToEdge() = setupEdgeToEdge()

/** Pads this view by the system bars on the chosen sides. */
fun View.applySystemBarInsets(
    left: Boolean = false,
    top: Boolean = false,
    right: Boolean = false,
    bottom: Boolean = false
) {
    // Unchosen sides are set to 0 rather than kept. The insets are returned unconsumed, so
    // children see them too.
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(
            if (left) bars.left else 0,
            if (top) bars.top else 0,
            if (right) bars.right else 0,
            if (bottom) bars.bottom else 0
        )
        insets
    }
    // Asks for a fresh inset dispatch so the listener runs even if the insets were already
    // dispatched.
    ViewCompat.requestApplyInsets(this)
}

/**
 * Left and right are always padded; only the top and bottom follow the flags.
 */
fun View.applySystemBarPadding(isTopPaddingEnabled: Boolean, isBottomPaddingEnabled: Boolean) =
    applySystemBarInsets(left = true, top = isTopPaddingEnabled, right = true, bottom = isBottomPaddingEnabled)


/** Makes [toolbar] the action bar; with [showNavigation] its back arrow runs [onNavigation]. */
fun AppCompatActivity.initToolbar(toolbar: Toolbar, showNavigation: Boolean, onNavigation: () -> Unit) {
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(showNavigation)
    // Without showNavigation, no click listener is set at all.
    if (showNavigation) toolbar.setNavigationOnClickListener { onNavigation() }
}

fun AppCompatActivity.setupTopToolbar(toolbar: Toolbar, hasBackButton: Boolean, onBack: () -> Unit) =
    initToolbar(toolbar, hasBackButton, onBack)

/**
 * The colour comes from the app's dashboard_system_bar resource, resolved against the context's
 * theme.
 */
@ColorInt
fun Context.systemBarColor(): Int = getColor(R.color.dashboard_system_bar)

@ColorInt
fun getSystemBarColor(context: Context): Int = context.systemBarColor()

/** Colours the status bar and picks its icon shade to stay readable. */
@Suppress("DEPRECATION")
fun Activity.applyStatusBarColor(@ColorInt color: Int) {
    window.statusBarColor = color
    // A light appearance draws dark icons. Example: white, luminance 1.0, gets dark icons; black,
    // luminance 0, gets light ones.
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = isLight(color)
}

@Suppress("DEPRECATION")
fun Activity.applyNavigationBarColor(@ColorInt color: Int) {
    window.navigationBarColor = color
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = isLight(color)
}

fun Activity.setStatusBarColor(@ColorInt color: Int) = applyStatusBarColor(color)

fun Activity.setNavigationBarColor(@ColorInt color: Int) = applyNavigationBarColor(color)

/**
 * Only luminance strictly above 0.5 counts as light, so exactly 0.5 gives light icons.
 */
private fun isLight(@ColorInt color: Int): Boolean =
    androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5

fun Resources.isRtl(): Boolean = configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

fun Resources.isRightToLeft(): Boolean = isRtl()

fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

/** The app's version name, as the package manager reports it. */
fun Context.getAppVersion(): String =
    packageManager.getPackageInfo(packageName, 0).versionName ?: ""
