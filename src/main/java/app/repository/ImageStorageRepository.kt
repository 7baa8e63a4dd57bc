package app.repository

/** The generated images as files the other screens and apps read. */
interface ImageStorageRepository {
    /** Saves the image at [uri] to the gallery; true once it is stored. */
    suspend fun isValid(uri: String): Boolean
}
