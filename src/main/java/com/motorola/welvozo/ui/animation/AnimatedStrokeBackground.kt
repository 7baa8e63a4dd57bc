/*
 * Draws a rounded-rectangle outline whose sweep-gradient colours spin continuously. A
 * ValueAnimator moves the rotation field from 0 to 360 each cycle and calls invalidateSelf on
 * every update. Each draw builds a SweepGradient centred on the current bounds, turns it by that
 * angle through a local matrix, and strokes a rounded rect inset by half the stroke width. The
 * animator starts as soon as the drawable is built; setVisible restarts it when shown and cancels
 * it when hidden. updateCornerRadius and updateStrokeSize do not invalidate, so their values show
 * at the next redraw.
 */
package com.motorola.welvozo.ui.animation

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.SweepGradient
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import util.dpToPx

/**
 * Draws a rounded-rectangle stroke with a sweep gradient. The gradient turns through 360 degrees
 * every ANIMATION_DURATION ms. The animator starts when the drawable is built and repeats while visible.
 */
class AnimatedStrokeBackground : Drawable() {
    /**
     * Stroke-only paint. updateStrokeSize replaces it, so alpha or a colour filter set earlier
     * through setAlpha or setColorFilter is not carried over.
     */
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = STROKE_SIZE.dpToPx().toFloat()
    }

    /**
     * Angle in degrees applied to the gradient. The starting 45 is used only until the animator's
     * first update overwrites it.
     */
    private var rotation = 45f
    private var cornerRadius = CORNER_RADIUS.dpToPx()
    /**
     * Kept apart from the paint's width because draw uses it for the inset. updateStrokeSize sets
     * both so they stay equal.
     */
    private var strokeSize = STROKE_SIZE.dpToPx().toFloat()

    /**
     * SweepGradient needs one position per colour: 13 here and 13 in gradientPositions. The first
     * and last entries match, so no seam shows where 360 degrees meets 0.
     */
    private val gradientColors = intArrayOf(
            Color.parseColor("#FF7257"),  // Orange
            Color.parseColor("#FF7257"),  // Orange
            Color.parseColor("#EB6296"),  // Red
            Color.parseColor("#EB6296"),  // Red
            Color.parseColor("#D06AD6"),  // Purple
            Color.parseColor("#A079FF"),  // Violet
            Color.parseColor("#5C8DFF"),  // Blue
            Color.parseColor("#5C8DFF"),  // Blue
            Color.parseColor("#A079FF"),  // Violet
            Color.parseColor("#D06AD6"),  // Purple
            Color.parseColor("#EB6296"),  // Red
            Color.parseColor("#EB6296"),  // Red
            Color.parseColor("#FF7257")   // Orange
    )
    /**
     * Ascending fractions of the full turn, so 0.5 sits 180 degrees from the gradient's start.
     */
    private val gradientPositions = floatArrayOf(0f, 0.05f, 0.15f, 0.20f, 0.3f, 0.4f, 0.5f, 0.55f, 0.65f, 0.75f, 0.85f, 0.9f, 1f)
    /**
     * Reset and reused on every draw instead of being allocated each frame.
     */
    private val matrix = Matrix()
    private val animator: ValueAnimator

    init {
        // Linear 0 to 360 over 1000 ms gives constant speed; at 250 ms into a cycle the rotation
        // is 90 degrees.
        animator = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = ANIMATION_DURATION
            repeatCount = ValueAnimator.INFINITE
            setInterpolator(LinearInterpolator())
            addUpdateListener { animation: ValueAnimator ->
                rotation = animation.animatedValue as Float
                invalidateSelf()
            }
        }

        // A freshly built animator is never started, so this always starts it during construction.
        if (!animator.isStarted) {
            animator.start()
        }
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val centerX = bounds.exactCenterX()
        val centerY = bounds.exactCenterY()

        // Rebuilt on each draw because its centre comes from the current bounds.
        val shader = SweepGradient(centerX, centerY, gradientColors, gradientPositions)

        matrix.reset()
        // Rotating about the centre spins the colours in place rather than shifting them.
        matrix.postRotate(rotation, centerX, centerY)
        shader.setLocalMatrix(matrix)
        paint.shader = shader

        // A stroke straddles its path, so insetting by half the width keeps the outer edge inside
        // the bounds; a 10 px stroke gets a 5 px inset on each side.
        val inset = strokeSize / 2
        val rect = RectF(
                bounds.left + inset,
                bounds.top + inset,
                bounds.right - inset,
                bounds.bottom - inset
        )

        canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        // Calling super first keeps the visibility flag and the returned change value from the
        // base Drawable.
        val changed = super.setVisible(visible, restart)
        if (visible) {
            if (!animator.isStarted) {
                animator.start()
            }
        } else {
            // Cancel leaves the animator unstarted, so the next visible call starts a fresh cycle
            // from 0.
            animator.cancel()
        }
        return changed
    }

    override fun setColorFilter(filter: ColorFilter?) {
        paint.colorFilter = filter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        // Only the edge is painted, so the rest of the bounds stays see-through.
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Value is in pixels, used directly as both corner radii.
     */
    fun updateCornerRadius(cornerRadiusValue: Int) {
        cornerRadius = cornerRadiusValue
    }

    fun updateStrokeSize(strokeSizeValue: Float) {
        strokeSize = strokeSizeValue
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = strokeSize
        }
    }

    companion object {
        private const val ANIMATION_DURATION = 1000L
        private const val CORNER_RADIUS = 24
        private const val STROKE_SIZE = 5
        const val ORANGE = "#FF7257"
        const val RED = "#EB6296"
        const val PURPLE = "#D06AD6"
        const val VIOLET = "#A079FF"
        const val BLUE = "#5C8DFF"
    }
}
