package app.playlist

/** Saves a generated avatar to the gallery (implemented by app.avatar2.GalleryImageSource). */
interface PlaylistRepository {
    /** True when the image at [fileUri] was saved. */
    suspend fun shareImage(fileUri: String): Boolean
}
