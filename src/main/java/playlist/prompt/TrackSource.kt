/*
 * Either a text prompt with a minimum track count, or no source.
 */
package playlist.prompt

sealed class TrackSource {
    data class FromPrompt(val prompt: String, val minimumNumberOfTracks: Int) : TrackSource()
    data object None : TrackSource()
}
