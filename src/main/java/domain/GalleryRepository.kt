package domain

/** Saves an image to the device gallery (app.repository.GalleryRepositoryImpl). */
interface GalleryRepository {
    suspend fun saveToGallery(folder: String): Boolean
}
