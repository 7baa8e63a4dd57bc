package app.generation2

import app.gallery.ImageSaver
import repository.ImageStorageRepository

class GalleryImageSource(private val galleryProvider: ImageSaver) : ImageStorageRepository {
    /**
     * The folder goes straight to saveToGalleryInFolder, and its result is returned untyped.
     */
    override suspend fun fetchGalleryImages(folder: String): Any {
        return galleryProvider.saveToGalleryInFolder(folder)
    }
}
