package util

import android.view.View

/* Visibility helpers of the LaunchPad prompt box and cards. */

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
