package u3

import android.util.TypedValue
import android.view.View

/* Size and touch helpers of the LaunchPad credit warning cards. */

/** This many dp in pixels of the display. */
fun Int.dpToPx(): Int = dp

/** Shows the theme's press ripple over this view when it is touched. */
fun View.applyTouchFeedback() {
    val value = TypedValue()
    if (context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
        foreground = context.getDrawable(value.resourceId)
    }
    isClickable = true
}
