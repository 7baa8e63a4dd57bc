package uiutils

import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/** Edge-to-edge window set-up and system-bar insets for the dashboard screens. */
object WindowHelper {
    fun enableEdgeToEdge(window: Window) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    /** Pads [view] by the system bars' sides, and top/bottom only when asked. */
    fun applyInsets(view: View, useTopInset: Boolean, useBottomInset: Boolean) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                bars.left,
                if (useTopInset) bars.top else 0,
                bars.right,
                if (useBottomInset) bars.bottom else 0
            )
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    /** Pads [view] by the system bars on the sides asked for (start and end follow the layout direction). */
    fun applyInsets(view: View, applyStart: Boolean = false, applyEnd: Boolean = false, supportTwoPanes: Boolean = false) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val rtl = v.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val start = if (applyStart || supportTwoPanes) (if (rtl) bars.right else bars.left) else 0
            val end = if (applyEnd || supportTwoPanes) (if (rtl) bars.left else bars.right) else 0
            v.setPaddingRelative(start, bars.top, end, bars.bottom)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }
}
