package repository

/**
 * Saves a generated sketch image to the gallery (implemented by sketch.GallerySaveRepository).
 */
interface GallerySaveRepositoryContract {
    suspend fun saveToGallery(fileName: String): Boolean

    /** Whether the image at this path was saved to the gallery already. */
    suspend fun isStored(fileName: String): Boolean
}
