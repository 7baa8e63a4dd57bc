/*
 * Sets an image, given as a URI string, as the device wallpaper for the home screen, the lock
 * screen or both. setWallpaper decodes the image on the IO dispatcher, then passes the bitmap to
 * setBitmapAsWallpaper once per WallpaperManager flag. A decode failure, or a zero result from any
 * call, makes it return false.
 */
package wallpaper

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.LogTag
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException

class WallpaperSetterImpl(private val context: Context) : WallpaperSetter {
    /**
     * Resolved on first use; the !! throws if the system service is unavailable.
     */
    private val wallpaperManager: WallpaperManager by lazy {
        context.getSystemService(WallpaperManager::class.java)!!
    }



    override suspend fun setWallpaper(uri: String, target: WallpaperTarget): Boolean = withContext(Dispatchers.IO) {
        val bitmap = decodeBitmap(uri) ?: return@withContext false

        when (target) {
            WallpaperTarget.HOME_SCREEN -> setBitmapAsWallpaper(bitmap, WallpaperManager.FLAG_SYSTEM) != 0
            WallpaperTarget.LOCK_SCREEN -> setBitmapAsWallpaper(bitmap, WallpaperManager.FLAG_LOCK) != 0
            // The lock screen is set only if the home-screen call succeeded, because &&
            // short-circuits.
            WallpaperTarget.BOTH_SCREENS -> setBitmapAsWallpaper(bitmap, WallpaperManager.FLAG_SYSTEM) != 0 &&
                    setBitmapAsWallpaper(bitmap, WallpaperManager.FLAG_LOCK) != 0
        }
    }

    private fun decodeBitmap(uri: String): Bitmap? {
        val resolver = context.contentResolver
        val imageSource = ImageDecoder.createSource(resolver, Uri.parse(uri))
        // Only IOException is caught and turned into null; other decode exceptions reach the
        // caller.
        return try { ImageDecoder.decodeBitmap(imageSource) } catch (ioe : IOException) {
            Log.e(LogTag.tag(), "Image not found - $uri")
            null
        }

    }

    private fun setBitmapAsWallpaper(bitmap: Bitmap, flags: Int): Int {
        val outputStream = ByteArrayOutputStream()
        // A JPEG at quality 100 is streamed to setStream, and if compression fails the bitmap is
        // passed directly. Either path returns the wallpaper ID, or 0 on IOException.
        val result = if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
            try {
                val inputStream = ByteArrayInputStream(outputStream.toByteArray())
                wallpaperManager.setStream(inputStream, null, false, flags)
            } catch (e: IOException) {
                Log.e(LogTag.tag(), "Failure while setting bitmap stream as wallpaper, exception: $e")
                0
            }
        } else {
            try {
                wallpaperManager.setBitmap(bitmap, null, false, flags)
            } catch (e: IOException) {
                Log.e(LogTag.tag(), "Failure while setting bitmap as wallpaper, exception: $e")
                0
            }
        }

        return result
    }
}
