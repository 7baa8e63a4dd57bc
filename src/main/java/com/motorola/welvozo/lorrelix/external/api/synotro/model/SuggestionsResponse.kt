/*
 * Maps a suggestions JSON payload, where each SerializedName key fixes the wire field name.
 */
package com.motorola.welvozo.lorrelix.external.api.synotro.model

import com.google.gson.annotations.SerializedName

data class SuggestionsResponse(
    @SerializedName("aiSearch") val aiSearch: List<Any>,
    @SerializedName("engine") val engine: String,
    @SerializedName("post_processed_aiSearch") val postProcessedAiSearch: List<PostProcessedAiSearch>,
    @SerializedName("errorCode") val errorCode: Int,
    @SerializedName("message") val message: String
)
