package app.resources

import app.R

/**
 * Animation (Lottie) ids of the playlist modal (res/raw/pl_*.json).
 */
object Images {
    @JvmField val login_animation = R.raw.pl_login_animation
}
