package app.filecache

import android.graphics.Bitmap
import android.net.Uri

/**
 * Generated images kept in the app's cache directory and handed out as
 * `content://com.motorola.welvozo.fileprovider/...` addresses that other apps can read.
 */
interface FileCache {
    suspend fun saveByteArrayToCache(value: ByteArray, fileName: String): Uri?

    suspend fun createCacheFile(fileName: String): String

    /** The file's content address, or "" when it could not be written. */
    suspend fun storeImageToCache(image: Bitmap, fileName: String): String

    /** The file's content address, or null when it could not be written. */
    suspend fun saveBitmap(bitmap: Bitmap, fileName: String): String? =
        storeImageToCache(bitmap, fileName).ifEmpty { null }
}

/** The cache store's name in [CacheFileStore]. */
typealias CacheStore = FileCache
