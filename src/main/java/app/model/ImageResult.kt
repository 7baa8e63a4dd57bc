package app.model

import java.io.Serializable

/**
 * A single image result.
 *
 * @property imageUri URI of the image.
 * @property title Descriptive text associated with the image.
 */
data class ImageResult(val imageUri: String, val title: String? = null) : Serializable
