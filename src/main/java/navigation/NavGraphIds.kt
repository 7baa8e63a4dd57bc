package navigation

import com.motorola.welvozo.R

/** Navigation graphs the launchpad cards open (the resources LaunchPadActivity inflates and merges in). */
object NavGraphIds {
    val PHOTO_TO_AVATAR = R.navigation.avatar_graph
}
