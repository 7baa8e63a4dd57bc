package app.imagegen.domain

import android.net.Uri

/** Saves a downloaded image to the gallery (app.imagegen.GalleryImageSaver). */
interface ImagesRepository {
    suspend fun saveImage(pathToImageFile: String): Result<Uri?>
}
