/*
 * Implements a freehand drawing view that paints strokes straight into an offscreen ARGB bitmap
 * and shows that bitmap in onDraw. Touch events build a smoothed Path for each stroke, and each
 * finished stroke or tap is pushed with its PaintInfo onto an undo stack; undo, redo and resizing
 * repaint the bitmap from that stack. hasDrawn reports whether the sketch has content: pen strokes
 * set it directly, while erasing starts a background pixel scan limited to the bounding box of
 * touched points. Replacing the bitmap and scanning it both lock on the view.
 */
package com.motorola.welvozo.sketchtoimage.presentation.component

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import java.util.Stack
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ai.operation.AppLogger
import path.PaintInfo
import app.path.PathSegment
import res.ColorRes

class SketchCanvas(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {

    /**
     * Runs pixel scans off the main thread; after cancelScope, further launches in it do not run.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    private var touchX = 0f
    private var touchY = 0f
    /**
     * Last accepted touch point, which is both the control point of the next curve segment and the
     * point fed to updateDrawnBounds.
     */
    private var lastX = 0f
    private var lastY = 0f
    private val defaultColor = ResourcesCompat.getColor(resources, ColorRes.penDefault, null)
    private val eraseColor = ResourcesCompat.getColor(resources, ColorRes.canvasBackground, null)
    private var canvas: Canvas? = null
    private var isDrawing = false
    private var hasMoved = false
    private var path: Path = Path()
    /**
     * Movement under this distance on both axes is ignored, so a slightly shaky tap still becomes
     * a single point.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop;

    // Undo/redo history
    private var undoStack = Stack<Pair<PathSegment, PaintInfo>>()
    private var redoStack = Stack<Pair<PathSegment, PaintInfo>>()
    private val hasDrawnMutable = MutableLiveData(false)
    /**
     * Bounding box of accepted points in whole pixels; the starting values make the first point
     * set all four, and while none is recorded the scan ranges are empty.
     */
    private var drawnMaxX = 0
    private var drawnMaxY = 0
    private var drawnMinX = Int.MAX_VALUE
    private var drawnMinY = Int.MAX_VALUE

    /**
     * Observers are notified only when the value flips, not on each repeated post.
     */
    val hasDrawn: LiveData<Boolean> = hasDrawnMutable.distinctUntilChanged()

    /**
     * Reads the bitmap under the view's lock, which onSizeChanged also holds while recycling it,
     * and posts the result because it runs on a background thread.
     */
    private fun updateHasDrawnAsync() {
        scope.launch {
            val hasDrawn = synchronized(this@SketchCanvas) { hasDrawnOnSketch() }
            if (AppLogger.isDebug) Log.d(AppLogger.tag, "hasDrawnOnSketch = $hasDrawn")
            hasDrawnMutable.postValue(hasDrawn)
        }
    }

    /**
     * Scans only the box clamped to the bitmap and stops at the 101st pixel that differs from the
     * background. Example: drawnMinX=10, drawnMaxX=50 on a 40-pixel-wide bitmap gives x in 10
     * until 40; with the starting bounds the range is MAX_VALUE until 1, which is empty, so the
     * result is false.
     */
    private fun hasDrawnOnSketch(): Boolean {
        val bitmap = sketch ?: return false
        val width = bitmap.width
        val height = bitmap.height

        val xRange = max(drawnMinX, 0) until min(drawnMaxX + 1, width)
        val yRange = max(drawnMinY, 0) until min(drawnMaxY + 1, height)
        if (AppLogger.isDebug) Log.d(AppLogger.tag, "hasDrawnOnSketch xRange=$xRange yRange=$yRange")

        // Check positions marked as drawn
        var count = 0
        for (x in xRange) {
            for (y in yRange) {
                val pixel = bitmap.getPixel(x, y)
                if (pixel != eraseColor) {
                    if (AppLogger.isDebug) Log.d(AppLogger.tag, "different color found at $x,$y")
                    // The sketch counts as drawn once more than 100 pixels differ from the background
                    if (++count > 100) {
                        return true
                    }
                }
            }
        }

        return false
    }

    private var currentColor = defaultColor
    private val paint = Paint().apply {
        color = currentColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 12f
    }
    var sketch: Bitmap? = null

    /**
     * Taken when a stroke ends; on replay, the erase and default flags make createPaintFor use
     * this view's resource colors instead of the stored value.
     */
    private val paintInfo
        get() = PaintInfo(
            isErase = paint.color == eraseColor,
            isDefault = paint.color == defaultColor,
            color = paint.color,
            strokeWidth = paint.strokeWidth
        )

    fun setPenColor(color: Int) {
        currentColor = color
        paint.color = color
        invalidate()
    }

    fun setStrokeWidth(width: Float) {
        paint.strokeWidth = width
        invalidate()
    }

    /**
     * Erases the bitmap and both histories, so nothing can be redone after a clear; hasDrawn is
     * set directly, which LiveData allows only on the main thread.
     */
    fun clear() {
        sketch?.eraseColor(eraseColor)
        undoStack.clear()
        redoStack.clear()
        hasDrawnMutable.value = false
        resetDrawnBounds()
        invalidate()
    }

    /**
     * Repaints the whole history in order onto a freshly filled bitmap, so later entries,
     * including erase strokes, cover earlier ones.
     */
    private fun redrawAll() {
        // Clear the sketch bitmap
        canvas?.drawColor(eraseColor)
        val colors = undoStack.map { (path, info) ->
            val tempPaint = createPaintFor(info)
            when(path) {
                is PathSegment.PathBox -> canvas?.drawPath(path.path, tempPaint)
                is PathSegment.PointSegment -> canvas?.drawPoint(path.x, path.y, tempPaint)
            }
            tempPaint.color
        }
        // If any replayed entry used the erase color, the history alone can't tell whether content
        // is visible, so a pixel scan decides; otherwise hasDrawn is just whether any entry
        // remains.
        val hasNonEraseColor = colors.find { it == eraseColor }
        if (hasNonEraseColor != null) {
            updateHasDrawnAsync()
        } else {
            hasDrawnMutable.value = colors.isNotEmpty()
        }
        invalidate()
    }

    private fun createPaintFor(info: PaintInfo): Paint {
        // Copying the live paint keeps its style, joins, caps and antialiasing; only color and
        // width come from the entry.
        val tempPaint = Paint(paint)
        tempPaint.color = if (info.isErase) eraseColor else if (info.isDefault) defaultColor else info.color
        tempPaint.strokeWidth = info.strokeWidth
        return tempPaint
    }

    /**
     * Moves the newest entry to the redo stack, then rebuilds the bitmap from what remains.
     */
    fun undo() {
        if (undoStack.isNotEmpty()) {
            redoStack.push(undoStack.pop())
            redrawAll()
        }
    }

    /**
     * Returns the live stacks, not copies, so a caller's changes reach this view's history.
     */
    fun getDrawnStacks(): Pair<Stack<Pair<PathSegment, PaintInfo>>, Stack<Pair<PathSegment, PaintInfo>>> {
        return undoStack to redoStack
    }

    fun cancelScope() {
        scope.coroutineContext.cancel()
    }

    /**
     * Swaps in both histories without repainting; the bitmap shows them only after the next
     * redrawAll, such as the one onSizeChanged runs.
     */
    fun setUndoRedoStacks(
        undoStack: Stack<Pair<PathSegment, PaintInfo>>,
        redoStack: Stack<Pair<PathSegment, PaintInfo>>
    ) {
        this.undoStack = undoStack
        this.redoStack = redoStack
    }

    fun redo() {
        if (redoStack.isNotEmpty()) {
            undoStack.push(redoStack.pop())
            redrawAll()
        }
    }

    /**
     * currentColor is left untouched, so turning erase off restores the last pen color.
     */
    fun setEraseEnabled(enable: Boolean) {
        paint.color = if (enable) eraseColor else currentColor
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        sketch?.let {
            canvas.drawBitmap(it, 0f, 0f, null)
        }
    }

    /**
     * A resize discards the old pixels; the drawing is rebuilt from the undo stack at the new
     * size, and anything beyond the new edges is clipped.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A scan still reading the old bitmap finishes before it is recycled and replaced.
        synchronized(this) {
            sketch?.recycle()
            sketch = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        }
        canvas = Canvas(sketch!!)
        canvas?.drawColor(eraseColor)
        redrawAll()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        touchX = event.x
        touchY = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> startStroke()
            MotionEvent.ACTION_MOVE -> continueStroke()
            MotionEvent.ACTION_UP -> endStroke()
        }
        // Consuming every event, including ACTION_DOWN, keeps the gesture's move and up events
        // coming to this view.
        return true
    }

    private fun startStroke() {
        isDrawing = true
        // A fresh Path is needed because the previous one stays referenced from the undo stack.
        path = Path()
        path.moveTo(touchX, touchY)
        lastX = touchX
        lastY = touchY

        updateDrawnBounds()
    }

    private fun continueStroke() {
        if (isDrawing) {
            val dx = abs(touchX - lastX)
            val dy = abs(touchY - lastY)
            if (dx >= touchSlop || dy >= touchSlop) {
                hasMoved = true
                // Curves toward the midpoint of the last and new points, with the last point as
                // control, for smooth joins. Example: last (0,0) and touch (20,10) give control
                // (0,0) and end (10,5).
                path.quadTo(lastX, lastY, (touchX + lastX) / 2, (touchY + lastY) / 2)
                lastX = touchX
                lastY = touchY
                // The whole path is drawn again on each accepted move; earlier passes stay on the
                // bitmap, so the stroke grows while the finger moves.
                canvas?.drawPath(path, paint)
                updateDrawnBounds()
            }
            invalidate()
        }
    }

    private fun endStroke() {
        if (isDrawing) {
            isDrawing = false
            // A stroke that never passed the slop is recorded as a single dot at the down point.
            if (!hasMoved) {
                canvas?.drawPoint(lastX, lastY, paint)
                updateDrawnBounds()
                undoStack.push(PathSegment.PointSegment(lastX, lastY) to paintInfo)
                invalidate()
            } else {
                undoStack.push(PathSegment.PathBox(path) to paintInfo)
            }
            hasMoved = false
            // A new stroke ends the redo branch.
            redoStack.clear()
            // A pen stroke always adds content, but an erase stroke may have removed the last of
            // it, so only erasing needs a scan.
            if (paint.color != eraseColor) {
                hasDrawnMutable.value = true
            } else {
                updateHasDrawnAsync()
            }
        }
    }

    private fun updateDrawnBounds() {
        drawnMaxX = max(drawnMaxX, lastX.toInt())
        drawnMaxY = max(drawnMaxY, lastY.toInt())
        drawnMinX = min(drawnMinX, lastX.toInt())
        drawnMinY = min(drawnMinY, lastY.toInt())
    }

    private fun resetDrawnBounds() {
        if (AppLogger.isDebug) Log.d(AppLogger.tag, "resetDrawnValues")
        drawnMaxX = 0
        drawnMaxY = 0
        drawnMinX = Int.MAX_VALUE
        drawnMinY = Int.MAX_VALUE
    }

    private companion object
}
