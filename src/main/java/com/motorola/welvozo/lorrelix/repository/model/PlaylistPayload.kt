/*
 * Gson request body describing a playlist to create, with its title, engine and tracks, serialized
 * under the field names given in each annotation.
 */
package com.motorola.welvozo.lorrelix.repository.model

import com.google.gson.annotations.SerializedName
import com.motorola.welvozo.lorrelix.domain.model.Track

data class PlaylistPayload(
    @SerializedName("description")
    val description: String = "",
    @SerializedName("engine")
    val engine: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("visibility")
    val visibility: String? = null,
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("tracks")
    val tracks: List<Track>
)
