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

    /** Saves the image at [uri] to the gallery (the preview's save button); true once it is stored. */
    override suspend fun isValid(uri: String): Boolean = galleryProvider.saveToGalleryInFolder(uri)
}
