/*
 * Bundles optional text, binary blobs and URIs into one parcelable payload; any absent group stays
 * null.
 */
package com.motorola.aicore.apibridge.dataV1

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DataContainer(
    val text: List<String>? = null,
    val binary: List<BlobData>? = null,
    val uri: List<Uri>? = null
): Parcelable
