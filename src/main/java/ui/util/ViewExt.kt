package ui.util

import android.view.View

/* Visibility helpers of the LaunchPad lists. */

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}
