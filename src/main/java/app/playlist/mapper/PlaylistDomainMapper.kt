/*
 * Converts a playlist-model Playlist into the domain Playlist, copying title and description; each
 * track keeps only its name and artist, in the same order.
 */
package app.playlist.mapper

import com.motorola.welvozo.lorrelix.domain.model.Playlist
import com.motorola.welvozo.lorrelix.domain.model.Track

class PlaylistDomainMapper {

    fun toDomain(
        playlist: com.motorola.welvozo.playlistmodel.model.Playlist
    ): Playlist = Playlist(
            title = playlist.title,
            description = playlist.description,
            tracks = playlist.tracks.map {
                Track(name = it.name, artist = it.artist)
            }
        )
}
