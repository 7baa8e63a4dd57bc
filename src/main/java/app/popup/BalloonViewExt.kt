/*
 * Posts a balloon's show call to the view's queue, centred on the view or dropped below it,
 * shifted by x and y.
 */
package app.popup

import android.view.View
import com.skydoves.balloon.Balloon

fun View.postShowAtOffset(balloon: Balloon, x: Int = 0, y: Int = 0) {
    post { balloon.showAtCenter(this, x, y) }
}

fun View.postShowAtAnchorOffset(balloon: Balloon, x: Int = 0, y: Int = 0) {
    post { balloon.showAsDropDown(this, x, y) }
}
