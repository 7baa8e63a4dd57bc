package toolbar

import com.motorola.welvozo.R

/** Texts of the style-sync preview: its title and the "pick another photo" button. */
object ToolbarIcon {
    val TOOLBAR = R.string.pribetor_preview_title
    val PICKER = R.string.pribetor_preview_pick_photo
}
