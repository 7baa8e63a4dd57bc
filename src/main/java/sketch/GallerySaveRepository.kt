package sketch

import repository.GallerySaveRepositoryContract
import app.gallery.GalleryImageSaver
import app.gallery.ImageSaver

class GallerySaveRepository(
    private val gallerySaver: GalleryImageSaver
) : GallerySaveRepositoryContract {
    private val storedFiles = mutableSetOf<String>()

    /**
     * Forwards the file name to the saver unchanged, into the default gallery folder.
     */
    override suspend fun saveToGallery(fileName: String) =
        gallerySaver.saveToGalleryInFolder(fileName, ImageSaver.FolderNames.getFolderName()).also { if (it) storedFiles.add(fileName) }

    override suspend fun isStored(fileName: String) = fileName in storedFiles
}
