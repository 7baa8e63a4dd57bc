package app.path

/**
 * A segment is either a whole android Path or a single point.
 */
sealed class PathSegment {
    data class Path(val path: android.graphics.Path) : PathSegment()
    data class Point(val x: Float, val y: Float) : PathSegment()
}
