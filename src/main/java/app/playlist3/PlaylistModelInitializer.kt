/*
 * Runs the playlist generation data source's initialization as a suspend initializer step, then
 * logs a debug line after it returns, only when AppLogger has debug enabled.
 */
package app.playlist3

import ai.operation.AppLogger
import android.util.Log
import app.playlist.datasource.PlaylistGenerationDataSource
import i4.FeatureInitializer as Initializer

class PlaylistModelInitializer(private val playlistModel: PlaylistGenerationDataSource) : Initializer {

    override suspend fun initialize() {
        playlistModel.initialize()
        val tag = AppLogger.tag
        if (AppLogger.isDebugEnabled) {
            Log.d(tag, "PlaylistModelInitializer")
        }
    }
}
