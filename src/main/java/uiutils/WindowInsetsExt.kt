package uiutils

import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

/**
 * Gives the view a bottom margin of the system bars' height when [applyBottomMargin]; with
 * [consumeWindowInsets] the insets stop here and the children get none.
 */
fun View.applyWindowInsets(applyBottomMargin: Boolean = false, consumeWindowInsets: Boolean = false) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        if (applyBottomMargin) {
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updateLayoutParams<MarginLayoutParams> { bottomMargin = bars.bottom }
        }
        if (consumeWindowInsets) WindowInsetsCompat.CONSUMED else insets
    }
}
