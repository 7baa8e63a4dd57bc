package navigation

import com.motorola.welvozo.R

/** Navigation graphs the launchpad cards open. */
object NavGraphIds {
    val PHOTO_TO_AVATAR = R.id.avatar_graph
}
