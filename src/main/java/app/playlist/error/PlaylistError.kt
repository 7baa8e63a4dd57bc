/*
 * Maps playlist failures to numeric codes; fromCode returns null for any unmatched code rather
 * than UNKNOWN_ERROR.
 */
package app.playlist.error

enum class PlaylistError(val code: Int) {
    NO_NETWORK(1),
    NO_TRACKS_FOUND(2),
    INVALID_PLAYLIST(3),
    TIMEOUT(4),
    APP_STORE_DISABLED(5),
    UNPROCESSABLE_ENTITY(6),
    UNKNOWN_ERROR(999);

    companion object {
        fun fromCode(code: Int): PlaylistError? {
            return entries.firstOrNull { it.code == code }
        }
    }
}
