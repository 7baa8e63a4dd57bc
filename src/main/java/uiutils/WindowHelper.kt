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
}
