/*
 * Holds the save-playlist screen state. Its defaults describe a logged-out user with no playlist,
 * idle status, no authorization URL and Amazon Music selected.
 */
package app.playlist.save

import com.motorola.welvozo.lorrelix.domain.model.MusicService
import com.motorola.welvozo.lorrelix.domain.model.Playlist

data class SavePlaylistUiState(
    val isUserLogged: Boolean = false,
    val playlist: Playlist? = null,
    val playlistStatus: PlaylistStatus = PlaylistStatus.IdleStatus,
    val authorizationUrl: String? = null,
    val selectedMusicService: MusicService = MusicService.AMAZON_MUSIC
)
