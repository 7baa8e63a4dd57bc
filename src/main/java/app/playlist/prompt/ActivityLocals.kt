package app.playlist.prompt

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable

/**
 * Access to the modal's [PlaylistPrompt] for the screens that reach it through this holder.
 */
object ActivityLocals {
    fun localPlaylistPrompt(): ProvidableCompositionLocal<PlaylistPrompt> = LocalPlaylistPrompt

    fun getLocalPlaylistPrompt(): ProvidableCompositionLocal<PlaylistPrompt> = LocalPlaylistPrompt

    val current: PlaylistPrompt
        @Composable @ReadOnlyComposable get() = LocalPlaylistPrompt.current
}
