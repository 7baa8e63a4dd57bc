/*
 * Names the four balloon sides, and mirror swaps START and END only when mirrored is true, leaving
 * TOP and BOTTOM unchanged.
 */
package app.popup

enum class BalloonSide {
    BOTTOM,
    TOP,
    START,
    END;

    companion object {
        fun BalloonSide.mirror(mirrored: Boolean) = when {
            !mirrored -> this
            this == START -> END
            this == END -> START
            else -> this
        }
    }
}
