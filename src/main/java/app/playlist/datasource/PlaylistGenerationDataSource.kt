package app.playlist.datasource

import com.motorola.welvozo.playlistmodel.model.PlaylistGenerationResult

/**
 * Generates playlists through the on-device playlist model (see app.playlist2.PlaylistGenerator).
 */
interface PlaylistGenerationDataSource {
    fun initialize()
    fun stop()

    /** Forgets the prompt of the last request. */
    fun clearCache()

    suspend fun generatePlaylist(
        prompt: String,
        minimumNumberOfTracks: Int = DEFAULT_MINIMUM_NUMBER_OF_TRACKS
    ): PlaylistGenerationResult

    companion object {
        /** The playlist model's own default. */
        const val DEFAULT_MINIMUM_NUMBER_OF_TRACKS = 20
    }
}
