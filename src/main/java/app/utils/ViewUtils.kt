package app.utils

import android.view.View

/** Visibility helpers of the dashboard drawer. */
object ViewUtils {
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }
}
