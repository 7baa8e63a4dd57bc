package musicservice

import com.motorola.welvozo.lorrelix.domain.model.MusicService

/**
 * Opens a playlist in the music service's app, or its store page (see MusicAppLauncher).
 */
interface MusicAppLauncherContract {
    fun openPlaylist(musicService: MusicService, playlistId: String)
    fun openAppStore(musicService: MusicService): Result<Unit>
    fun isServiceInstalled(musicService: MusicService): Boolean
}
