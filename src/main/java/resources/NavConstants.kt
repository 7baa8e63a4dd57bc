package resources

import com.motorola.welvozo.R

/** The LaunchPad photo-to-avatar card's graph (res/navigation/lp_photo_to_avatar_graph.xml). */
object NavConstants {
    val launchpadId = R.id.navigation_lp_photo_to_avatar
}
