package extensions

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

/** Sets the view's margins to the system-bar insets on the sides asked for. */
fun View.applySystemBarsMargins(bottom: Boolean = false, top: Boolean = false) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            if (top) topMargin = bars.top
            if (bottom) bottomMargin = bars.bottom
        }
        insets
    }
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun Context.isNightModeEnabled(): Boolean =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

fun Resources.isRtl(): Boolean = configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

/** Dark status-bar icons on a light theme, light ones on a dark theme. */
fun Activity.setStatusBarAppearance(isNightMode: Boolean) {
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !isNightMode
}

fun Activity.setNavigationBarAppearance(isNightMode: Boolean) {
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = !isNightMode
}

@Suppress("DEPRECATION")
fun Activity.setStatusBarColorRes(@ColorRes color: Int) {
    window.statusBarColor = getColor(color)
}

@Suppress("DEPRECATION")
fun Activity.setNavigationBarColorRes(@ColorRes color: Int) {
    window.navigationBarColor = getColor(color)
}

/** Makes [toolbar] the action bar, with an up arrow calling [onBack] when [showBackButton]. */
fun AppCompatActivity.setupToolbar(toolbar: Toolbar, showBackButton: Boolean, onBack: () -> Unit) {
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(showBackButton)
    toolbar.setNavigationOnClickListener { onBack() }
}

fun Fragment.navigateTo(directions: NavDirections) = findNavController().navigate(directions)

/** Goes up in the fragment's graph; at its start the activity finishes. */
fun Fragment.navigateUp() {
    if (!findNavController().navigateUp()) activity?.finish()
}

/** Runs [onBack] on back presses while this fragment's view exists. */
fun Fragment.onBackPressed(onBack: () -> Unit) {
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = onBack()
    })
}

/** Density-independent pixels to pixels on this device. */
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
