package extensions

import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/** Edge-to-edge windows of the photo-to-avatar and style-sync screens. */
object WindowHelper {
    fun setupEdgeToEdge(window: Window) = WindowCompat.setDecorFitsSystemWindows(window, false)

    /**
     * Pads [view] above the navigation bar, and beside it where it stands at a side; with
     * [supportTwoPanes] the display cut-out is kept clear as well.
     */
    fun applyInsets(view: View, supportTwoPanes: Boolean) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val types = WindowInsetsCompat.Type.navigationBars() or
                if (supportTwoPanes) WindowInsetsCompat.Type.displayCutout() else 0
            val bars = insets.getInsets(types)
            v.updatePadding(left = bars.left, right = bars.right, bottom = bars.bottom)
            insets
        }
    }
}
