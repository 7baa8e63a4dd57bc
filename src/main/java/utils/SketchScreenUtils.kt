package utils

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import java.io.ByteArrayOutputStream

/** Lets the content draw behind the system bars (insets are applied by [applyWindowInsets]). */
fun Window.configureWindow() = WindowCompat.setDecorFitsSystemWindows(this, false)

/** Pads the view by the system-bar insets on the sides asked for. */
fun View.applyWindowInsets(applyTop: Boolean = false, applyBottom: Boolean = false) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.updatePadding(
            top = if (applyTop) bars.top else view.paddingTop,
            bottom = if (applyBottom) bars.bottom else view.paddingBottom
        )
        insets
    }
}

/** Makes [toolbar] the action bar, with an up arrow calling [onNavClick] when asked for. */
fun AppCompatActivity.setupToolbar(toolbar: Toolbar, showNavigationIcon: Boolean, onNavClick: () -> Unit) {
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(showNavigationIcon)
    toolbar.setNavigationOnClickListener { onNavClick() }
}



/** The theme's window background colour. */
fun Activity.getBackgroundColor(): Int {
    val value = TypedValue()
    theme.resolveAttribute(android.R.attr.colorBackground, value, true)
    return value.data
}

fun Activity.setToolbarTitleColor(colorRes: Int) {
    findToolbar(window.decorView)?.setTitleTextColor(getColor(colorRes))
}

fun Activity.setToolbarSubtitleColor(colorRes: Int) {
    findToolbar(window.decorView)?.setSubtitleTextColor(getColor(colorRes))
}

private fun findToolbar(view: View): Toolbar? = when (view) {
    is Toolbar -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findToolbar(view.getChildAt(it)) }
    else -> null
}

/** Runs [onBack] on back presses while this fragment's view exists. */
fun Fragment.addBackHandler(onBack: () -> Unit) {
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = onBack()
    })
}

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/** Calls [onResult] when a fragment result arrives under [requestKey]. */
fun Fragment.listenForResult(requestKey: String, onResult: (String, Bundle) -> Unit) =
    setFragmentResultListener(requestKey, onResult)

fun Fragment.navigate(directions: NavDirections) = findNavController().navigate(directions)

/** The bitmap as PNG bytes. */
fun Bitmap.toByteArray(): ByteArray? = ByteArrayOutputStream().use {
    if (compress(Bitmap.CompressFormat.PNG, 100, it)) it.toByteArray() else null
}
