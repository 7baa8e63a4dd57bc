package buttons

import com.motorola.welvozo.R

/** The icon of the preview's "pick another photo" button. */
val PickPhotoButton: Int = R.drawable.photo_option_gallery
