/*
 * Copies a bitmap onto a new one of equal size and config and draws a vector watermark in a bottom
 * corner, inset by the margin. After a non-null return the source has been recycled, so callers
 * must keep only the returned bitmap.
 */
package app.watermark

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import devicecheck.RegionCheck

class WatermarkApplier(private val context: Context) {

    fun applyWatermark(source: Bitmap, margin: Int): Bitmap? {
        val width = source.width
        val height = source.height
        // A source with no config returns null before anything is drawn, and in that case the
        // source is not recycled.
        val result = source.config?.let { Bitmap.createBitmap(width, height, it) } ?: return null
        val canvas = Canvas(result)

        val watermark = if (RegionCheck.isSupported()) {
            VectorDrawableCompat.create(context.resources, R.drawable.ic_watermark_2, null)
        } else {
            VectorDrawableCompat.create(context.resources, R.drawable.ic_watermark, null)
        }
        canvas.drawBitmap(source, 0f, 0f, null)

        val x: Int
        val y: Int
        if (RegionCheck.isSupported()) {
            // Example: a 1024×1024 canvas, a 100×40 drawable and a margin of 16 give x 908 and y
            // 968 (bottom-right). The other branch uses x 16 (bottom-left).
            x = canvas.width - ((watermark?.intrinsicWidth ?: 0) + margin)
            y = canvas.height - ((watermark?.intrinsicHeight ?: 0) + margin)
        } else {
            x = margin
            y = canvas.height - ((watermark?.intrinsicHeight ?: 0) + margin)
        }
        // If the drawable could not be created, nothing is drawn and the copy comes back unmarked.
        watermark?.setBounds(
            x,
            y,
            x + (watermark.intrinsicWidth),
            y + (watermark.intrinsicHeight),
        )
        watermark?.draw(canvas)

        source.recycle()
        return result
    }
}
