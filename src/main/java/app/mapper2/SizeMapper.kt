/*
 * Converts between imagegen4 ImageSize and android.util.Size; toSize returns null for null input,
 * and toSizeModel requires a non-null Size.
 */
package app.mapper2

import android.util.Size
import app.imagegen4.ImageSize

internal class SizeMapper {

    fun toSize(imageSize: ImageSize?): Size? =
        imageSize?.let {
            Size(it.width, it.height)
        }

    fun toSizeModel(size: Size): ImageSize {
        return ImageSize(width = size.width, height = size.height)
    }
}
