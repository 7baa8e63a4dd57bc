package app.imagegen

import android.net.Uri
import app.gallery.ImageSaver
import app.imagegen.domain.ImagesRepository

/**
 * Default implementation of [ImagesRepository] saving
 * downloaded images to the device gallery.
 * @param gallerySaver Gallery contract used to save an image to the device's gallery.
 */
class GalleryImageSaver(
    private val gallerySaver: ImageSaver,
) : ImagesRepository {
    // Implementation of saving downloaded image file to the gallery: the file's Uri once saved, null when not.
    override suspend fun saveImage(pathToImageFile: String): Result<Uri?> =
        runCatching { Uri.parse(pathToImageFile).takeIf { gallerySaver.saveToGalleryInFolder(pathToImageFile) } }
}
