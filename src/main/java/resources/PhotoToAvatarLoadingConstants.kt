package resources

import com.motorola.welvozo.R

/** Texts of the LaunchPad photo-to-avatar card: its title and its photo picker's title and subtitle. */
object PhotoToAvatarLoadingConstants {
    val titleRes = R.string.lpphoto_avatar_title
    val primaryTextRes = R.string.lpphoto_avatar_picker_title
    val secondaryTextRes = R.string.lpphoto_avatar_picker_subtitle
}
