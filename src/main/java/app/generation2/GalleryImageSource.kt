package app.generation2

import android.content.Context
import android.net.Uri
import app.gallery.ImageSaver
import app.repository.ImageStorageRepository

class GalleryImageSource(private val galleryProvider: ImageSaver, private val context: Context) : ImageStorageRepository {
    /**
     * The folder goes straight to saveToGalleryInFolder, and its result is returned untyped.
     */
    suspend fun fetchGalleryImages(folder: String): Any {
        return galleryProvider.saveToGalleryInFolder(folder)
    }

    /** True when the image still opens (a cache file may have been cleared meanwhile). */
    override suspend fun isValid(uri: String): Boolean =
        runCatching { context.contentResolver.openInputStream(Uri.parse(uri))?.use { true } ?: false }.getOrDefault(false)
}
