/*
 * Stateless extension helpers for the image preview screens: dp conversion, visibility, click
 * binding tied to a lifecycle, system-bar colours and icon shades, inset padding, toolbar set-up,
 * back navigation, toasts, snackbars and the app-settings page. Both click helpers route through
 * bindClick. Its only state is the time of the last accepted click, kept in the listener's
 * closure, so each bound view throttles on its own. The Fragment toast, message, snackbar and
 * settings helpers do nothing when the fragment has no context or view.
 */
package u3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.SystemClock
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar

/* View, window and message helpers of the image preview screens. */

val Int.dp: Int
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics).toInt()

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.gone() {
    visibility = View.GONE
}

fun Resources.isRtl(): Boolean = configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

/**
 * Runs [action] on clicks until [owner] reaches [event]; clicks closer than [delaySeconds] to the
 * last one taken are dropped.
 */
fun View.bindClick(owner: LifecycleOwner, event: Lifecycle.Event, delaySeconds: Long = 0L, action: () -> Unit) {
    // Time of the last accepted click, in ms since boot. 0 means none yet, so the first click
    // always runs. The listener below captures it, so each call to bindClick has its own copy.
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // Dropped clicks leave last unchanged, so the window counts from the last accepted click.
        // Example with delaySeconds 2: a click accepted at 10000 ms, one at 11500 is dropped (1500
        // < 2000), and one at 12000 runs. With the default 0, every click runs.
        if (last == 0L || now - last >= delaySeconds * 1000L) {
            last = now
            action()
        }
    }
    // At the first event equal to event, the observer clears the click listener and removes
    // itself. If the owner never emits that event, the listener stays set.
    owner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, e: Lifecycle.Event) {
            if (e == event) {
                setOnClickListener(null)
                // Removing the observer means a later repeat of the same event cannot clear a
                // click listener that other code set afterwards.
                source.lifecycle.removeObserver(this)
            }
        }
    })
}

/**
 * No throttling: every click runs action until event arrives.
 */
fun View.clickWithLifecycle(owner: LifecycleOwner, event: Lifecycle.Event, action: () -> Unit) =
    bindClick(owner, event, 0L, action)

/**
 * delaySeconds is in whole seconds; bindClick multiplies it by 1000 to compare with elapsed
 * milliseconds.
 */
fun View.clickWithLifecycleDelay(owner: LifecycleOwner, event: Lifecycle.Event, delaySeconds: Long, action: () -> Unit) =
    bindClick(owner, event, delaySeconds, action)

/**
 * Needs the fragment attached, since requireContext throws IllegalStateException otherwise.
 */
fun Fragment.getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(requireContext(), id)

/** Shows [icon] at the start of the text. */
fun TextView.setIcon(icon: Drawable?) {
    // Relative drawables: start is the left side in LTR and the right side in RTL. The nulls clear
    // the top, end and bottom drawables.
    setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
}

/** The theme's surface colour. */
fun getSurfaceColor(context: Context): Int {
    val value = TypedValue()
    // With resolveRefs true, a reference is followed to its final value, so data holds the colour
    // int when colorSurface is set to a colour.
    context.theme.resolveAttribute(com.google.android.material.R.attr.colorSurface, value, true)
    return value.data
}

@Suppress("DEPRECATION")
fun Activity.setStatusBarColor(color: Int) {
    // Takes a colour int, not a resource id, and sets the window colour directly.
    window.statusBarColor = color
}

@Suppress("DEPRECATION")
fun Activity.setNavigationBarColor(color: Int) {
    window.navigationBarColor = color
}

/** Dark icons when the icon colour [color] (a resource) is dark, light icons otherwise. */
fun Activity.setStatusBarIconColor(@ColorRes color: Int) {
    // A light status-bar appearance draws dark icons. isDark resolves color as a resource and
    // returns true when its luminance is below 0.5.
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = isDark(color)
}

fun Activity.setNavigationBarIconColor(@ColorRes color: Int) {
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = isDark(color)
}

/**
 * Resolves the resource with ContextCompat.getColor, then compares its relative luminance (0 for
 * black, 1 for white) with 0.5. Exactly 0.5 counts as not dark. Example: pure black gives 0, so it
 * is dark.
 */
private fun Context.isDark(@ColorRes color: Int) = ColorUtils.calculateLuminance(ContextCompat.getColor(this, color)) < 0.5

/** Pads the view by the system bars: the top always, the end and bottom when asked. */
fun View.setProcessingViewInsets(applyEnd: Boolean = false, applyBottom: Boolean = false) {
    // Setting this listener replaces any earlier inset listener on the view.
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The end side is the right in LTR and the left in RTL, so only that bar inset is used for
        // the end.
        val rtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // Sides not asked for keep the view's current padding. The top is always set to the bar
        // height. Each dispatch overwrites the padding rather than adding to it.
        view.updatePadding(
            top = bars.top,
            left = if (applyEnd && rtl) bars.left else view.paddingLeft,
            right = if (applyEnd && !rtl) bars.right else view.paddingRight,
            bottom = if (applyBottom) bars.bottom else view.paddingBottom
        )
        // Returned unconsumed, so child views still receive the insets.
        insets
    }
}

/** Makes [toolbar] the action bar, with a back arrow calling [onBack] when [showBackButton]. */
fun AppCompatActivity.setupToolbar(toolbar: Toolbar, showBackButton: Boolean, onBack: () -> Unit) {
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(showBackButton)
    // The listener is set whatever showBackButton is; it only fires when the toolbar shows a
    // navigation icon.
    toolbar.setNavigationOnClickListener { onBack() }
}

/** Goes back one screen; on the first screen of the graph, closes the activity. */
fun Fragment.navigateBack() {
    // navigateUp returns false when the graph has nothing to go up to, and then the activity
    // finishes. findNavController throws when the fragment is not in a NavHost. A detached
    // fragment's null activity skips finish.
    if (!findNavController().navigateUp()) activity?.finish()
}

fun Activity.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Fragment.showToast(@StringRes message: Int) {
    // A null context means the fragment is detached, and nothing is shown.
    context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
}

fun Fragment.showMessage(@StringRes message: Int, duration: Int) {
    // duration goes to Toast unchanged, so it should be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
    context?.let { Toast.makeText(it, message, duration).show() }
}

fun Fragment.showSnackbar(@StringRes message: Int) {
    // view is null before onCreateView and after onDestroyView; then no snackbar is made.
    view?.let { Snackbar.make(it, message, Snackbar.LENGTH_SHORT).show() }
}

/** Opens this app's page in the system settings. */
fun Fragment.openAppSettings() {
    // A detached fragment returns here without starting anything.
    val context = context ?: return
    // The data URI has the package scheme and this app's package name, which tells the
    // details-settings action which app's page to open.
    startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
    )
}
