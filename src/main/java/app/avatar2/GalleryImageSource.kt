/*
 * Implements PlaylistRepository's shareImage by saving the given file URI into a gallery folder
 * through ImageSaver and returning its success flag.
 */
package app.avatar2

import android.content.Intent
import app.filecache.FileCache
import app.gallery.ImageSaver
import app.playlist.PlaylistRepository

class GalleryImageSource(
    private val fileCache: FileCache,
    private val galleryProvider: ImageSaver,
) : PlaylistRepository {
    override suspend fun shareImage(fileUri: String): Boolean {
        return galleryProvider.saveToGalleryInFolder(fileUri)
    }

    companion object;
}
