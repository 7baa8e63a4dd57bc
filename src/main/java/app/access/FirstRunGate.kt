package app.access

/**
 * Whether the style-sync first-run screen was seen (implemented by app.firstrun.FirstRunPrefs).
 * The style-sync repository's names forward to these.
 */
interface FirstRunGate {
    fun isFirstTimeAccess(): Boolean
    fun markFirstTimeDone()

    fun hasSeen(): Boolean = !isFirstTimeAccess()
    fun markSeen() = markFirstTimeDone()
}
