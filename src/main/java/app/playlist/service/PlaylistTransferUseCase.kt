/*
 * Opens a playlist in the chosen music app when it is installed, otherwise sends the user to the
 * app store.
 */
package app.playlist.service

import com.motorola.welvozo.lorrelix.domain.model.MusicService
import musicservice.MusicAppLauncherContract

class PlaylistTransferUseCase(private val musicServiceHandler: MusicAppLauncherContract) {

    fun transferPlaylist(
        musicService: MusicService,
        playlistId: String
    ): Result<Unit> {
        return if (musicServiceHandler.isServiceInstalled(musicService)) {
            musicServiceHandler.openPlaylist(musicService, playlistId)
            Result.success(Unit)
        } else {
            // The store call's Result is returned unchanged, so its success or failure reaches the
            // caller.
            musicServiceHandler.openAppStore(musicService)
        }
    }
}
