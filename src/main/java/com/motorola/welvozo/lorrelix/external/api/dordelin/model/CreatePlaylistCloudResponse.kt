/*
 * Pairs a success flag, engine and message with a PlaylistData payload, and every one of the four
 * fields is non-nullable.
 */
package com.motorola.welvozo.lorrelix.external.api.dordelin.model

import com.motorola.welvozo.lorrelix.repository.model.PlaylistData

data class CreatePlaylistCloudResponse(
    val success: Boolean,
    val engine: String,
    val message: String,
    val data: PlaylistData
)
