package toolbar

import com.motorola.welvozo.R

/** Titles of the preview screens' toolbars (string resources). */
object ToolbarType {
    val DEFAULT: Int = R.string.tti_preview_title
}
