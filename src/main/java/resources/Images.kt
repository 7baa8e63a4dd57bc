package resources

/**
 * Animation (Lottie) ids of the playlist modal (res/raw/pl_*.json).
 */
object Images {
    @JvmField val introductionAnimation = R.raw.pl_intro_animation
}
