package com.motorola.aicore.apibridge.dataV1

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BlobData(
    val mime: String,
    val data: ByteArray
): Parcelable {
    /**
     * Override default equals() and hashCode() generation as they based on simple reference comparison.
     * In this case we want to take into account contents similar to POJO classes
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BlobData

        if (mime != other.mime) return false
        // Compares the bytes, so two blobs with the same MIME type and equal content match even
        // when they hold separate arrays.
        return data.contentEquals(other.data)
    }

    override fun hashCode(): Int {
        var result = mime.hashCode()
        // contentHashCode keeps the hash consistent with the content-based equals above.
        result = 31 * result + data.contentHashCode()
        return result
    }
}
