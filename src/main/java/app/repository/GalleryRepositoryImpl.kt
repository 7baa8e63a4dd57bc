/*
 * Saves into a named gallery folder through the image saver and returns its success flag.
 */
package app.repository

import app.gallery.ImageSaver
import domain.GalleryRepository

class GalleryRepositoryImpl(
    private val galleryProvider: ImageSaver,
) : GalleryRepository {
    override suspend fun saveToGallery(folder: String): Boolean = galleryProvider.saveToGalleryInFolder(folder)
}
