/*
 * Builds an Intent that asks the system to crop an image and set it as the wallpaper.
 * getCropIntent first asks WallpaperManager for its own crop-and-set intent. If that call throws
 * IllegalArgumentException, it builds an equivalent intent by hand, using the type reported by the
 * content resolver, and passes it with the Uri to ToastUtils.grantUriPermission.
 */
package app.intent

import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import ai.operation.AppLogger
import ui.util.ToastUtils

class WallpaperCropper(private val context: Context) {

    /**
     * Return the cropping intent for setting a picture as the wallpaper with the provided image Uri
     */
    fun getCropIntent(imageUri: Uri): Intent {
        val wpm = WallpaperManager.getInstance(context)
        // Only IllegalArgumentException leads to the fallback; any other exception from the system
        // call reaches the caller.
        return try {
            wpm.getCropAndSetWallpaperIntent(imageUri)
        } catch (ex: IllegalArgumentException) {
            Log.w(AppLogger.tag, "Cannot get default system intent, falling back. Exception: $ex")
            createCropIntent(imageUri, context.contentResolver.getType(imageUri)).also {
                ToastUtils.grantUriPermission(context, it, imageUri)
            }
        }
    }

    /**
     * This method imitates @see `WallpaperManager.getCropAndSetWallpaperIntent(imageUri)` behavior
     */
    private fun createCropIntent(uri: Uri, type: String?): Intent =
        Intent("android.service.wallpaper.CROP_AND_SET_WALLPAPER").apply {
            setDataAndType(uri, type)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addCategory("android.intent.category.DEFAULT")
        }

    companion object
}
