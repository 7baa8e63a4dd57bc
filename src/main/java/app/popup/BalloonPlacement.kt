/*
 * Bundles where a balloon goes: anchor, extra anchors, side, offsets, alignment type and size,
 * with defaults for all but the anchor.
 */
package app.popup

import android.view.View

data class BalloonPlacement(
    val anchor: View,
    val subAnchors: List<View> = emptyList(),
    val align: TipSide = TipSide.TOP,
    val xOff: Int = 0,
    val yOff: Int = 0,
    val type: AlignmentType = AlignmentType.ALIGNMENT,
    val width: Int = 0,
    val height: Int = 0,
)
