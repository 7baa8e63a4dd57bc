package app.playlist.prompt

import android.content.Intent
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import com.motorola.welvozo.lorrelix.presentation.ui.model.NextMoveL2Data

/**
 * What the playlist modal was opened with and what it produced so far, shared by its screens
 * through [LocalPlaylistPrompt]. ModalActivity builds one per launch.
 *
 * [playlistData] is a playlist as JSON (app.playlist4.PlaylistManager): the one the assistant's
 * next move handed over, later the one generated from the prompt.
 */
class PlaylistPrompt(
    val intent: Intent?,
    initialPrompt: String?,
    isActionL2: Boolean,
    val startedFromFloatingPrompt: Boolean,
    val promptData: String?,
    val data: NextMoveL2Data?
) {
    private var nextMoveLaunch = isActionL2

    /** The prompt the prompt screen starts with. */
    var prompt: String? = initialPrompt

    var playlistData: String? = null

    /** True while the prompt screen has to generate at once (a next move without tracks). */
    var isGenerating: Boolean = false

    /** The prompt the shown playlist was generated from, and whether it was a suggestion. */
    var userPrompt: String? = null
    var isFromSuggestion: Boolean = false

    val playlistId: String? get() = playlistData
    val playlistName: String? get() = playlistData
    val promptText: String? get() = userPrompt ?: promptData
    val isRetry: Boolean get() = isFromSuggestion

    fun isNextMoveLaunch(): Boolean = nextMoveLaunch

    fun setNextMoveLaunch(value: Boolean) {
        nextMoveLaunch = value
    }

    fun getNextMoveData(): NextMoveL2Data? = data

    /** Keeps the playlist the next move returned; the prompt screen generates from it at once. */
    fun setNextMovePrompt(playlistJson: String?) {
        playlistData = playlistJson
        isGenerating = !playlistJson.isNullOrEmpty()
    }

    /** Suggestions are fetched only for a launch that brings no next move of its own. */
    fun needsSuggestions(): Boolean = !nextMoveLaunch

    fun shouldLaunchQuickLaunch(): Boolean = startedFromFloatingPrompt

    override fun toString(): String =
        "PlaylistPrompt(nextMove=$nextMoveLaunch, generating=$isGenerating, fromSuggestion=$isFromSuggestion)"
}

val LocalPlaylistPrompt: ProvidableCompositionLocal<PlaylistPrompt> =
    compositionLocalOf { PlaylistPrompt(null, null, false, false, null, null) }
