/*
 * Models a path piece as either a wrapped android Path or a single x, y point.
 */
package app.path

sealed class PathSegment {
    data class PathBox(val path: android.graphics.Path) : PathSegment()
    data class PointSegment(val x: Float, val y: Float) : PathSegment()
}
