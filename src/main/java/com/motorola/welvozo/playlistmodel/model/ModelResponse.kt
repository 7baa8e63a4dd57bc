/*
 * Holds a Gson-parsed reply: playlist title, description and tracks, with usage, quota, engine and
 * rendered content.
 */
package com.motorola.welvozo.playlistmodel.model

import com.google.gson.annotations.SerializedName

/**
 * ModelResponseDeserializer builds this, using empty strings and false when those fields are
 * absent.
 */
data class ModelResponse(
    @SerializedName("playlistTitle") val playlistTitle: String,
    @SerializedName("playlistDescription") val playlistDescription: String,
    @SerializedName("playlist") val playlist: List<Track>,
    @SerializedName("usage") val usage: UsageInfo,
    @SerializedName("quota") val quota: QuotaInfo,
    @SerializedName("unlimited") val unlimited: Boolean,
    @SerializedName("engine") val engine: String,
    @SerializedName("rendered_content") val renderedContent: List<RenderedContent>
)
