package constants

import com.motorola.welvozo.R

/** Texts of the photo-to-avatar preview: its title and the "pick another photo" button. */
object LoadingConstants {
    val preview = R.string.avatar_preview_title
    val pickPhoto = R.string.avatar_preview_pick_photo
}
