package app.popup

import android.view.View
import com.skydoves.balloon.Balloon

/**
 * A [Balloon] and whether a click on it dismisses it: what this package's click and dismiss
 * listeners (AnchorClickListener, TipClickListener, TooltipDismissListener) act on.
 */
class Tooltip(val balloon: Balloon, private val dismissWhenClicked: Boolean = true) {
    companion object {
        @JvmStatic
        fun onActionClicked(callback: ActionCallback?, tooltip: Tooltip, view: View) {
            callback?.onAction()
            if (tooltip.dismissWhenClicked) tooltip.balloon.dismiss()
        }

        @JvmStatic
        fun onTipClicked(callback: TipClickCallback?, tooltip: Tooltip, view: View) {
            callback?.onItemClick(view)
            if (tooltip.dismissWhenClicked) tooltip.balloon.dismiss()
        }

        @JvmStatic
        fun onDismissed(tooltip: Tooltip, callback: DismissCallback?) {
            tooltip.balloon.dismiss()
            callback?.onDismiss()
        }
    }
}

/** Told when a [Tooltip] has been dismissed. */
fun interface DismissCallback {
    fun onDismiss()
}
