package app.repository

/** The generated images as files the other screens and apps read. */
interface ImageStorageRepository {
    /** True when the image at [uri] can still be read. */
    suspend fun isValid(uri: String): Boolean
}
