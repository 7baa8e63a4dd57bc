package app.popup

import android.view.View

/**
 * The show call is deferred through post, so it runs later on the view's UI thread, after the
 * current work finishes.
 */
fun View.postShowAtOffset(balloon: Balloon, x: Int = 0, y: Int = 0) {
    post { balloon.showAtOffset(this, x, y) }
}

fun View.postShowAtAnchorOffset(balloon: Balloon, x: Int = 0, y: Int = 0) {
    post { balloon.showAtAnchorOffset(this, x, y) }
}
