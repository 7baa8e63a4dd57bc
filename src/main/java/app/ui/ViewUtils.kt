/*
 * Makes the given view visible by setting its visibility to VISIBLE.
 */
package app.ui

import android.view.View

/** View visibility helpers. */
object ViewUtils {
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }
}
