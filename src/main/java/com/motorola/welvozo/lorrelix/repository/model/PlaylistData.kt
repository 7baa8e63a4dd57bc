/*
 * Holds a created playlist's id, its added-track count and the tracks left missing.
 */
package com.motorola.welvozo.lorrelix.repository.model

import com.motorola.welvozo.lorrelix.domain.model.Track

data class PlaylistData(
    val playlistId: String,
    val tracksAdded: Int = 0,
    val missingTracks: List<Track> = emptyList()
)
