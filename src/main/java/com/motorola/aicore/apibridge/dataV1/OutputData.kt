/*
 * Carries a job's id, status string and optional payload across a Parcel. The fields are written
 * in a fixed order that deserialize reads back in the same order. The companion builds an instance
 * from a parcel by wrapping the parcel in a temporary object and returning what deserialize stored
 * on it.
 */
package com.motorola.aicore.apibridge.dataV1

import android.os.Parcel
import android.os.Parcelable

data class OutputData(
    val jobId: Long,
    val status: String,
    val data: DataContainer? = null,
    private val parcel: Parcel? = null
) : LargeParcelableBase(parcel) {
    /**
     * The write order (jobId, status, data) must match deserialize and serializeNullPayload.
     */
    override fun serialize(parcel: Parcel, flags: Int) {
        parcel.writeLong(jobId)
        parcel.writeString(status)
        parcel.writeParcelable(data, flags)
    }

    /**
     * Keeps the three-field layout with placeholders, so a reader gets jobId -1, status "" and
     * data null.
     */
    override fun serializeNullPayload(dest: Parcel) {
        dest.writeLong(-1L)
        dest.writeString("")
        dest.writeParcelable(null, 0)
    }

    override fun deserialize(src: Parcel) {
        lastDeserializedOutputData = OutputData(
            jobId = src.readLong(),
            status = src.readString() ?: "",
            data = src.readParcelable(DataContainer::class.java.classLoader)
        )
    }

    private var lastDeserializedOutputData: OutputData? = null

    companion object CREATOR : Parcelable.Creator<OutputData> {
        override fun createFromParcel(parcel: Parcel): OutputData {
            OutputData(jobId = -1L, status = "", parcel = parcel).apply {
                return lastDeserializedOutputData!!
            }
        }
        override fun newArray(size: Int): Array<OutputData?> {
            return arrayOfNulls(size)
        }
    }
}
