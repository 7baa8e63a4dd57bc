/*
 * Maps the JSON field answer onto a string for Gson.
 */
package com.motorola.welvozo.lorrelix.external.api.synotro.model

import com.google.gson.annotations.SerializedName

data class PostProcessedAiSearch(
    @SerializedName("answer") val answer: String
)
