/*
 * Stateless helpers that style the dashboard's toolbar and system bars through the activity's
 * window. Every toolbar set-up calls setSupportActionBar before reading supportActionBar, because
 * that property only reflects the toolbar after the call. configureWindowInsetsHandlingAsToolbar
 * adds WindowHelper's inset padding on top of the same steps. Icon shades go through the decor
 * view's insets controller, while bar colours are written to the window from colour resources.
 */
package uiutils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat

/** Toolbar and system-bar styling for the dashboard screens. */
object ToolbarHelper {
    /** Dark theme: light status-bar icons; light theme: dark icons. */
    fun applyStatusBarStyle(activity: Activity, isDarkTheme: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .isAppearanceLightStatusBars = !isDarkTheme
    }

    fun applyNavigationBarStyle(activity: Activity, isDarkTheme: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .isAppearanceLightNavigationBars = !isDarkTheme
    }

    /** Makes [toolbar] the action bar with a back arrow that runs [action]. */
    fun configureToolbar(
        activity: AppCompatActivity,
        toolbar: Toolbar,
        transparent: Boolean,
        action: () -> Unit
    ) {
        // Transparency is applied before the toolbar becomes the action bar. Without transparent,
        // the toolbar keeps its own background.
        if (transparent) toolbar.setBackgroundColor(Color.TRANSPARENT)
        activity.setSupportActionBar(toolbar)
        // The up arrow is always shown here, unlike setup and
        // configureWindowInsetsHandlingAsToolbar, which take a flag.
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { action() }
    }

    fun loadDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    fun showMessage(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** Opens this app's page in the system settings (its permissions among them). */
    fun openAppSettings(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
    }

    /**
     * value true gives dark icons, meant for a light bar background.
     */
    fun setLightStatusBars(activity: Activity, value: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = value
    }

    fun setLightNavigationBars(activity: Activity, value: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightNavigationBars = value
    }

    /** [color] is a colour resource. */
    @Suppress("DEPRECATION")
    fun setStatusBarColor(activity: Activity, color: Int) {
        // color must be a resource id. ContextCompat.getColor throws Resources.NotFoundException
        // for an id that names no colour.
        activity.window.statusBarColor = ContextCompat.getColor(activity, color)
    }

    /** [color] is a colour resource. */
    @Suppress("DEPRECATION")
    fun setNavigationBarColor(activity: Activity, color: Int) {
        activity.window.navigationBarColor = ContextCompat.getColor(activity, color)
    }

    /** Makes [toolbar] the action bar, padded below the status bar, with a back arrow when asked. */
    fun configureWindowInsetsHandlingAsToolbar(
        activity: AppCompatActivity,
        toolbar: Toolbar,
        showNavigationIcon: Boolean,
        onNavigationBackClick: () -> Unit
    ) {
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(showNavigationIcon)
        toolbar.setNavigationOnClickListener { onNavigationBackClick() }
        // Uses the WindowHelper overload with useTopInset, so the padding becomes bars.left,
        // bars.top, bars.right and 0, replacing the toolbar's own padding. requestApplyInsets asks
        // for a fresh dispatch so the listener runs.
        WindowHelper.applyInsets(toolbar, useTopInset = true, useBottomInset = false)
    }

    fun showToast(context: Context, message: String) = showMessage(context, message)

    /**
     * Same three steps as configureWindowInsetsHandlingAsToolbar, without the inset padding.
     */
    fun setup(hostActivity: AppCompatActivity, toolbar: Toolbar, showBackButton: Boolean, onBack: () -> Unit) {
        hostActivity.setSupportActionBar(toolbar)
        hostActivity.supportActionBar?.setDisplayHomeAsUpEnabled(showBackButton)
        toolbar.setNavigationOnClickListener { onBack() }
    }
}
