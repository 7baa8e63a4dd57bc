package navigation

import com.motorola.welvozo.R

/** Navigation graphs the launchpad cards open (LaunchPadActivity inflates and merges them). */
object NavGraphIds {
    val PHOTO_TO_AVATAR = R.navigation.lp_photo_to_avatar_graph
}
