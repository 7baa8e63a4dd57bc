package filecache

import android.content.Context
import android.graphics.Bitmap
import android.webkit.MimeTypeMap
import com.motorola.welvozo.fileprovider.UriFileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

/**
 * Writes sketch files to the app's cache and hands them out as content URIs of the app's file
 * provider (strings), which other apps can read once granted.
 */
class FileCache(private val context: Context) {

    /** Writes [bytes] as [fileName]; returns its content URI. */
    suspend fun saveBytes(bytes: ByteArray, fileName: String): String = withContext(Dispatchers.IO) {
        val file = File(context.cacheDir, fileName)
        file.writeBytes(bytes)
        UriFileProvider.toContentUri(context, file).toString()
    }

    /** Compresses [bitmap] in the format the extension names; null when it can't be written. */
    suspend fun saveBitmap(bitmap: Bitmap, fileName: String): String? = withContext(Dispatchers.IO) {
        val file = File(context.cacheDir, fileName)
        val format = when (MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)) {
            "image/webp" -> Bitmap.CompressFormat.WEBP_LOSSY
            "image/jpeg" -> Bitmap.CompressFormat.JPEG
            "image/png" -> Bitmap.CompressFormat.PNG
            else -> return@withContext null
        }
        try {
            if (!file.outputStream().use { bitmap.compress(format, 100, it) }) return@withContext null
            UriFileProvider.toContentUri(context, file).toString()
        } catch (e: IOException) {
            null
        }
    }
}
