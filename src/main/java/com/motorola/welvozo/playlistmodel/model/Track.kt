/*
 * Holds one track; its name comes from the JSON field music.
 */
package com.motorola.welvozo.playlistmodel.model

import com.google.gson.annotations.SerializedName

data class Track(
    @SerializedName("music") val name: String,
    @SerializedName("artist") val artist: String
)
