package playlist.prompt

/**
 * The binding state of the playlist model service, as LorreLixManager tracks it.
 */
enum class PlaylistLoadState {
    NOT_LOADED,
    LOADING,
    LOADED,
    UNLOADING,
    FAILED
}
