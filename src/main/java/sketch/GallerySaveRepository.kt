package sketch

import domain.GallerySaveRepositoryContract
import app.gallery.ImageSaver

class GallerySaveRepository(
    private val gallerySaver: ImageSaver
) : GallerySaveRepositoryContract {
    /**
     * Forwards the file name to the saver unchanged.
     */
    override suspend fun saveToGallery(fileName: String) = gallerySaver.saveToGalleryInFolder(fileName)
}
