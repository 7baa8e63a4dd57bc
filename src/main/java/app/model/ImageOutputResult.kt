package app.model

import java.io.Serializable

/**
 * A result that contains a list of images.
 *
 * @property imageResults List of images.
 * @property description Optional text describing the images.
 */
data class ImageOutputResult(val imageResults: List<ImageResult>, val description: String? = null) : Serializable
