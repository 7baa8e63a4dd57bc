package com.motorola.welvozo.playlistmodel.model

/**
 * Represents a playlist.
 *
 * @property title The title of the playlist.
 * @property description A short description of the playlist.
 * @property tracks A list of [Track]s included in the playlist.
 */
data class Playlist(
    val title: String,
    val description: String,
    val tracks: List<Track>
)
