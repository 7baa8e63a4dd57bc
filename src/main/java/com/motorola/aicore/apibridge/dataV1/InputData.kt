/*
 * Carries a command with its job id, optional payload and tuning string across a Parcel. The
 * fields are written in a fixed order, and deserialize reads them back in that same order. The
 * companion builds an instance from a parcel by wrapping the parcel in a temporary object and
 * returning what deserialize stored on it.
 */
package com.motorola.aicore.apibridge.dataV1

import android.os.Parcel
import android.os.Parcelable

data class InputData(
    val command: String,
    val jobId: Long = NEW_JOB_ID,
    val data: DataContainer? = null,
    val tuning: String? = null,
    private val parcel: Parcel? = null
) : LargeParcelableBase(parcel) {
    /**
     * This field order must match deserialize and serializeNullPayload; any mismatch shifts every
     * later read onto the wrong field.
     */
    override fun serialize(dest: Parcel, flags: Int) {
        dest.writeString(command)
        dest.writeLong(jobId)
        dest.writeParcelable(data, flags)
        dest.writeString(tuning)
    }

    /**
     * Keeps the same four-field layout with placeholders, so a reader gets command "", jobId -1
     * (NEW_JOB_ID), data null and tuning "".
     */
    override fun serializeNullPayload(dest: Parcel) {
        dest.writeString("")
        dest.writeLong(-1L)
        dest.writeParcelable(null, 0)
        dest.writeString("")
    }

    override fun deserialize(src: Parcel) {
        lastDeserializedInputData = InputData(
            command = src.readString() ?: "",
            jobId = src.readLong(),
            data = src.readParcelable(DataContainer::class.java.classLoader),
            tuning = src.readString()
        )
    }

    private var lastDeserializedInputData: InputData? = null

    companion object CREATOR : Parcelable.Creator<InputData> {

        const val NEW_JOB_ID = -1L

        override fun createFromParcel(parcel: Parcel): InputData {
            // The temporary object's own command is discarded; only the instance that deserialize
            // stored is returned.
            InputData(command = "", parcel = parcel).apply {
                return lastDeserializedInputData!!
            }
        }
        override fun newArray(size: Int): Array<InputData?> {
            return arrayOfNulls(size)
        }
    }
}
