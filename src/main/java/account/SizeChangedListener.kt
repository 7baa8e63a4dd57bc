/*
 * Adapts a size-change callback into writing the measured height into shared integer state.
 */
package account

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

internal class SizeChangedListener(
    private val mutableState: MutableIntState
) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        mutableState.intValue = size.height
    }
}
