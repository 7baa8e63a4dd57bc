/*
 * Playlist data where only tracks must be given, since every other field has a default.
 */
package com.motorola.welvozo.lorrelix.domain.model

data class Playlist(
    val engine: MusicService = MusicService.AMAZON_MUSIC,
    val title: String = "",
    val description: String = "",
    val visibility: PlaylistVisibility = PlaylistVisibility.PUBLIC,
    val uuid: String? = null,
    val tracks: List<Track>
)
