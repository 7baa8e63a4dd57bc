package app.imagegen4

import java.io.Serializable

/** Width and height in pixels of the images to generate. */
data class ImageSize(val width: Int, val height: Int) : Serializable
