package path

/**
 * How a recorded sketch stroke was painted, so it can be replayed: as eraser, in the default pen
 * colour, or in [color], at [strokeWidth].
 */
data class PaintInfo(
    val isErase: Boolean,
    val isDefault: Boolean,
    val color: Int,
    val strokeWidth: Float
)
