package sketch

import repository.GallerySaveRepositoryContract
import app.gallery.ImageSaver

class GallerySaveRepository(
    private val gallerySaver: ImageSaver
) : GallerySaveRepositoryContract {
    private val storedFiles = mutableSetOf<String>()

    /**
     * Forwards the file name to the saver unchanged.
     */
    override suspend fun saveToGallery(fileName: String) = gallerySaver.saveToGalleryInFolder(fileName).also { if (it) storedFiles.add(fileName) }

    /** Whether this file was saved to the gallery in this session. */
    override suspend fun isStored(fileName: String) = fileName in storedFiles
}
