package uiutils

import android.content.res.Resources
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar

/** Visibility and size helpers for the dashboard screens. */
object ViewUtils {
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    /** The dashboard toolbar draws over the header image: no background of its own. */
    fun styleToolbar(toolbar: Toolbar) {
        toolbar.background = null
    }

    /** Marks a text as a tappable action: bold and underlined. */
    fun styleAsAction(view: TextView) {
        view.paintFlags = view.paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
        view.setTypeface(view.typeface, android.graphics.Typeface.BOLD)
    }
}
