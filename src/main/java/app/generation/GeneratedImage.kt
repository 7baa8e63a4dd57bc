/*
 * Pairs a generated bitmap with its MIME type, and compares, hashes and prints both fields as a
 * data class would.
 */
package app.generation

import android.graphics.Bitmap

class GeneratedImage(
    val image: Bitmap,
    val mimeType: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeneratedImage) return false

        if (image != other.image) return false
        if (mimeType != other.mimeType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        // Combines the two field hashes with 31, so equal instances get equal hashes.
        result = 31 * result + mimeType.hashCode()
        return result
    }

    override fun toString(): String {
        return "GeneratedImage(image=$image, mimeType=$mimeType)"
    }
}
