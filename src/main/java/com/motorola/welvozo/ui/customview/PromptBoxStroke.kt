/*
 * Draws a static rounded-rectangle outline with the same sweep-gradient colours. Each draw centres
 * a SweepGradient on the current bounds, turns it by a fixed 45 degrees through the reused matrix,
 * and strokes a rounded rect inset by half the stroke width. Nothing here changes rotation,
 * cornerRadius or strokeSize after construction, so the picture depends only on the bounds, alpha
 * and colour filter.
 */
package com.motorola.welvozo.ui.customview

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.SweepGradient
import android.graphics.drawable.Drawable
import util.dpToPx

class PromptBoxStroke : Drawable() {
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = STROKE_SIZE.dpToPx().toFloat()
    }

    /**
     * Must stay the same length as gradientPositions (13 each). The matching first and last
     * colours hide the seam at 0 and 360 degrees.
     */
    private val gradientColors = intArrayOf(
            Color.parseColor("#FF7257"), // Orange
            Color.parseColor("#FF7257"), // Orange
            Color.parseColor("#EB6296"), // Red
            Color.parseColor("#EB6296"), // Red
            Color.parseColor("#D06AD6"), // Purple
            Color.parseColor("#A079FF"), // Violet
            Color.parseColor("#5C8DFF"), // Blue
            Color.parseColor("#5C8DFF"), // Blue
            Color.parseColor("#A079FF"), // Violet
            Color.parseColor("#D06AD6"), // Purple
            Color.parseColor("#EB6296"), // Red
            Color.parseColor("#EB6296"), // Red
            Color.parseColor("#FF7257") // Orange
    )
    private val gradientPositions = floatArrayOf(0f, 0.05f, 0.15f, 0.20f, 0.3f, 0.4f, 0.5f, 0.55f, 0.65f, 0.75f, 0.85f, 0.9f, 1f)
    private val matrix = Matrix()

    private var cornerRadius = CORNER_RADIUS.dpToPx()
    private var strokeSize = STROKE_SIZE.dpToPx().toFloat()

    /**
     * Fixed angle in degrees. No code in this class changes it.
     */
    private var rotation = 45f

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val centerX = bounds.exactCenterX()
        val centerY = bounds.exactCenterY()

        // Rebuilt each draw because the centre follows the bounds.
        val shader = SweepGradient(centerX, centerY, gradientColors, gradientPositions)

        matrix.reset()
        matrix.postRotate(rotation, centerX, centerY)
        shader.setLocalMatrix(matrix)
        paint.shader = shader

        // Half the stroke width keeps the stroke, which straddles the path, fully inside the
        // bounds.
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

    override fun setColorFilter(filter: ColorFilter?) {
        paint.colorFilter = filter
    }

    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT"))
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    companion object {
        private const val CORNER_RADIUS = 24
        private const val STROKE_SIZE = 2
    }
}
