package com.motorola.aicore.apibridge.dataV1

import android.os.Parcel
import android.os.Parcelable

/**
 * Base of the SDK's request and reply payloads: writing goes through [serialize] (or
 * [serializeNullPayload] for a payload that failed to write), and a subclass built from a parcel
 * reads itself back through [deserialize] while it is constructed.
 */
abstract class LargeParcelableBase(parcel: Parcel?) : Parcelable {

    init {
        parcel?.let { deserialize(it) }
    }

    abstract fun serialize(dest: Parcel, flags: Int)

    abstract fun serializeNullPayload(dest: Parcel)

    abstract fun deserialize(src: Parcel)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val start = dest.dataPosition()
        try {
            serialize(dest, flags)
        } catch (e: RuntimeException) {
            dest.setDataPosition(start)
            serializeNullPayload(dest)
        }
    }

    override fun describeContents(): Int = 0
}
