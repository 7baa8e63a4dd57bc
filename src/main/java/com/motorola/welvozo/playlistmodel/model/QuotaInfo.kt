/*
 * Holds the quota limit read from the JSON field max.
 */
package com.motorola.welvozo.playlistmodel.model

import com.google.gson.annotations.SerializedName

data class QuotaInfo(
    @SerializedName("max") val max: Long
)
