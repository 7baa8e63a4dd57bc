/*
 * Writes byte arrays and bitmaps into the app's cache directory and returns content URIs built by
 * UriFileProvider, running each operation on the IO dispatcher. The bitmap format comes from the
 * file name's extension through its MIME type, so the name decides whether an image can be stored.
 * In the two methods that return strings, an IOException becomes an empty string instead of
 * propagating.
 */
package app.filecache

import ai.operation.AppLogger
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import com.motorola.welvozo.fileprovider.UriFileProvider
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CacheFileStore(
    private val context: Context
) : CacheStore {

    /**
     * For example, "photo.jpg" maps to image/jpeg and then JPEG; an unknown or missing extension
     * gives null.
     */
    private fun compressFormatFor(
        f: File
    ): Bitmap.CompressFormat? =
        when (MimeTypeMap.getSingleton().getMimeTypeFromExtension(f.extension)) {
            "image/webp" -> Bitmap.CompressFormat.WEBP_LOSSY
            "image/jpeg" -> Bitmap.CompressFormat.JPEG
            "image/png"  -> Bitmap.CompressFormat.PNG
            else -> null
        }

    override suspend fun saveByteArrayToCache(
        value: ByteArray,
        fileName: String
    ): Uri? = withContext(Dispatchers.IO) {
        AppLogger.d("saveByteArrayToCache")
        val f = java.io.File(context.cacheDir, fileName)
        // writeBytes replaces any existing file with that name, and IO errors here reach the
        // caller.
        f.writeBytes(value)
        UriFileProvider.toContentUri(context, f)
    }

    override suspend fun createCacheFile(
        fileName: String
    ): String = withContext(Dispatchers.IO) {
        AppLogger.d("createCacheFile")
        val f = java.io.File(context.cacheDir, fileName)
        return@withContext try {
            UriFileProvider
                .toContentUri(context, f)
                .toString()
        } catch (e: IOException) {
            Log.e(AppLogger.tag, "createTempOutputForFile - Failed to create cache file - ${e.message}")
            ""
        }
    }

    override suspend fun storeImageToCache(
        image: Bitmap,
        fileName: String
    ): String = withContext(Dispatchers.IO) {
        AppLogger.d("storeImageToCache")
        val file = File(context.cacheDir, fileName)

        // A null format skips this block, so the method returns the empty string below.
        compressFormatFor(file)?.let { format ->
            return@withContext try {
                val fos = FileOutputStream(file)
                val bos = BufferedOutputStream(fos)
                // PNG ignores the quality of 100; a false result means the bitmap was not encoded,
                // so no URI is returned.
                val written = image.compress(format, 100, bos)
                bos.close()
                fos.close()
                if (!written) return@withContext ""

                val uri: Uri = UriFileProvider.toContentUri(context, file)
                uri.toString()
            } catch (e: IOException) {
                Log.e(AppLogger.tag, "storeImageToCache - Failed to create cache file - ${e.message}")
                ""
            }
        }

        ""
    }

    companion object
}
