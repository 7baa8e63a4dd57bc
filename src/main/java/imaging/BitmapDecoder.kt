package imaging

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/** Decodes a Base64 image written by [ImageEncoder]; null when it is no image. */
object BitmapDecoder {
    fun decode(encoded: String): Bitmap? {
        val bytes = try { Base64.decode(encoded, Base64.NO_WRAP) } catch (e: IllegalArgumentException) { return null }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
