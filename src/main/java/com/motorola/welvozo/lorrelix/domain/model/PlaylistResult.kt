/*
 * Result holding a playlist id with counts of added and missing tracks, or an error code.
 */
package com.motorola.welvozo.lorrelix.domain.model

sealed class PlaylistResult<out T> {

    data class Success(
        val playlistId: String,
        val tracksAdded: Int,
        val missingTracks: Int
    ) : PlaylistResult<String>()

    data class Error(
        val errorCode: Int,
        val errorMessage: String? = null
    ) : PlaylistResult<Nothing>()
}
