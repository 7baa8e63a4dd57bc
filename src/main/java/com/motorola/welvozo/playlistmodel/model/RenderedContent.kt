/*
 * Holds rendered content from a reply: a list of source strings and search entry point text.
 */
package com.motorola.welvozo.playlistmodel.model

import com.google.gson.annotations.SerializedName

data class RenderedContent(
    @SerializedName("sources") val sources: List<String>,
    @SerializedName("searchEntryPointContent") val searchEntryPointContent: String
)
