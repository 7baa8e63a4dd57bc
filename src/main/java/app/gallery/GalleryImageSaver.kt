package app.gallery

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import ai.operation.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.io.use
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.TimeUnit

class GalleryImageSaver(private val context: Context) : ImageSaver {

    /**
     * Saves the image in the path provided by the uriString to the device gallery under the path
     * provided by the [folderPath]
     */
    override suspend fun saveToGalleryInFolder(uriString: String, folderPath: String): Boolean = withContext(Dispatchers.IO) {
            var saved = false
            val uri = Uri.parse(uriString)
            // Decoding happens before the MIME check, so an unreadable Uri throws here even when
            // its type would be rejected.
            val bitmap = decodeBitmap(uri)
            getMimeType(uri)?.let { mimeType ->
                bitmap.saveToGalleryInFolder(mimeType, folderPath) { saved = it }
            }
            val tag = AppLogger.tag
            if (AppLogger.isDebugEnabled) {
                Log.d(tag, "saveToGallery - $saved")
            }
            saved
        }

    /**
     * Retrieves the last [max] number of gallery images to send to the Creation desk for selection
     */
    override suspend fun saveToGallery(max: Int): List<Uri> = withContext(Dispatchers.IO) {
        val lastImagesUris = mutableListOf<Uri>()
        val imageCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(MediaStore.Images.Media._ID)
        context.contentResolver.query(
            imageCollection,
            projection,
            null,
            null,
            "${MediaStore.Images.Media.DATE_ADDED} DESC"
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID)
            // If _ID is absent, the loop stops on its first pass and the list stays empty. A max
            // of zero or less also gives an empty list.
            while (cursor.moveToNext() && lastImagesUris.size < max && idColumn != -1) {
                val imageId = cursor.getLong(idColumn)
                // The row id is appended to the collection Uri; for example, id 42 gives
                // .../images/media/42.
                val imageUri = Uri.withAppendedPath(imageCollection, imageId.toString())
                lastImagesUris.add(imageUri)
            }
        }
        lastImagesUris
    }

    private fun getMimeType(uri: Uri): String? = context.contentResolver.getType(uri)

    /**
     * The decoded image is copied into a mutable RGBA_F16 bitmap at 8 bytes per pixel, so a
     * 4000x3000 image takes about 96 MB.
     */
    private fun decodeBitmap(uri: Uri): Bitmap =
        ImageDecoder.createSource(context.contentResolver, uri).let { source ->
            ImageDecoder.decodeBitmap(source).copy(Bitmap.Config.RGBA_F16, true)
        }

    /**
     * Add a new image to the gallery with a [mimeType] under the provided [folderPath]. This method
     * retrieves the OutputStream of the new image and tries to compress/flush the bitmap into it.
     *
     * [onSaved] receives true if the new gallery entry was created, otherwise false
     */
    private fun Bitmap.saveToGalleryInFolder(mimeType: String, folderPath: String, onSaved: (Boolean) -> Unit) {
        // Only jpeg, png and webp are written. Any other type reports false without inserting a
        // row.
        val compressFormat = mimeType.toCompressFormat()
        compressFormat?.let {
            val contentValues = createContentValues(mimeType).apply {
                put(MediaStore.Images.ImageColumns.RELATIVE_PATH, folderPath)
                // IS_PENDING keeps the new entry hidden from other apps until the bytes are
                // written and the flag is cleared below.
                put(MediaStore.Images.ImageColumns.IS_PENDING, true)
            }
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                ?.let { imageUri ->
                    try {
                        compressToStream(compressFormat, context.contentResolver.openOutputStream(imageUri))
                    } catch (e: IOException) {
                        context.contentResolver.delete(imageUri, null, null)
                        onSaved(false)
                        return
                    }
                    contentValues.apply {
                        put(MediaStore.Images.ImageColumns.IS_PENDING, false)
                    }
                    // The update resends every value, rewriting MIME type, date and path along
                    // with IS_PENDING=false.
                    context.contentResolver.update(imageUri, contentValues, null, null)
                    onSaved(true)
                }
        } ?: onSaved(false)
    }

    /**
     * Compress the bitmap in the provided [compressFormat] and write it into [stream].
     * This method manages the OutputStream allowing it to be closed after compressing the bitmap
     */
    private fun Bitmap.compressToStream(compressFormat: Bitmap.CompressFormat, stream: OutputStream?) {
        // use closes the stream even if compress throws. Only IOException is logged; every
        // exception propagates.
        (stream ?: throw IOException("Output stream could not be opened")).use { fullStream ->
            try {
                if (!compress(compressFormat, 100, fullStream)) {
                    throw IOException("Bitmap could not be compressed")
                }
            } catch (e: IOException) {
                Log.e(AppLogger.tag, "Exception while saving to gallery - $e")
                throw e
            }
        }
    }

    /**
     * Converts String types to Bitmap.CompressFormat
     */
    private fun String.toCompressFormat(): Bitmap.CompressFormat? = when (this) {
        "image/jpeg" -> Bitmap.CompressFormat.JPEG
        "image/png" -> Bitmap.CompressFormat.PNG
        "image/webp" -> Bitmap.CompressFormat.WEBP_LOSSY
        else -> null
    }

    /**
     * Creates a new ContentValue for a new Content Provider with provided [mimeType]
     */
    private fun createContentValues(mimeType: String) = ContentValues().apply {
        put(MediaStore.Images.Media.MIME_TYPE, mimeType)
        // DATE_ADDED is stored in seconds; for example, 1,700,000,000,000 ms becomes
        // 1,700,000,000.
        put(MediaStore.Images.Media.DATE_ADDED, TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))
    }
}
