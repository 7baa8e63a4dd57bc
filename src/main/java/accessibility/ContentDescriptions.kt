package accessibility

import com.motorola.welvozo.R

/** The icon of the style-sync preview's "pick another photo" button. */
object ContentDescriptions {
    val PICKER = R.drawable.photo_option_gallery
}
