package utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

/* Window, inset and navigation helpers of the LaunchPad card and its dialogs. */

fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

@JvmName("intDpToPx")
fun Int.dpToPx(): Int = dpToPx(this)

/** Height of the navigation bar the system reserves, 0 without one. */
fun navigationBarHeight(context: Context): Int {
    val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
}

fun hasNavigationBar(context: Context): Boolean = navigationBarHeight(context) > 0

fun getBottomInset(activity: Activity): Int = navigationBarHeight(activity)

fun getTopInset(activity: Activity): Int {
    val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
}

/** Fades and slides the view in from below. */
fun View.showAnimation() {
    alpha = 0f
    translationY = 48f * resources.displayMetrics.density
    visibility = View.VISIBLE
    animate().alpha(1f).translationY(0f).setDuration(250L).start()
}

/** Pads [view] by the system bars; the chosen sides' insets are consumed. */
fun applyWindowInsets(view: View, consumeInsetsL: Boolean = false, consumeInsetsR: Boolean = false) {
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        WindowInsetsCompat.Builder(insets).setInsets(
            WindowInsetsCompat.Type.systemBars(),
            androidx.core.graphics.Insets.of(
                if (consumeInsetsL) 0 else bars.left, bars.top, if (consumeInsetsR) 0 else bars.right, bars.bottom
            )
        ).build()
    }
}

fun navigate(fragment: Fragment, directions: NavDirections) = fragment.findNavController().navigate(directions)
