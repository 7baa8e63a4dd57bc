package com.motorola.aicore.sdk.objectdetection

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/**
 * Turns the caller's image into the bytes of an object detection request.
 */
object ImageUtils {
    /** The bitmap as a lossless PNG. */
    fun bitmapToByte(bitmap: Bitmap): ByteArray =
        ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
}
