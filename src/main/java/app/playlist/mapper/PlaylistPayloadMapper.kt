/*
 * Extension that flattens a domain Playlist into a PlaylistPayload, sending engine and visibility
 * as their cloudName and visibilityValue.
 */
package app.playlist.mapper

import com.motorola.welvozo.lorrelix.domain.model.Playlist
import com.motorola.welvozo.lorrelix.repository.model.PlaylistPayload

fun Playlist.toPayload(): PlaylistPayload = PlaylistPayload(
    description = description,
    engine = engine.cloudName,
    title = title,
    visibility = visibility.visibilityValue,
    uuid = uuid,
    tracks = tracks,
)
