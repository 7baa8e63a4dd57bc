/*
 * Turns app usage events into short fixed string keys and sends them to two stores. Music-service
 * error counts, session ids and cumulative playlist events go to the LorreLixStore, which takes a
 * category or separator along with the key. Every other log call, including the entry-point one,
 * passes only its key to remove on the DailyStatsStore.
 */
package analytics

import app.codes.DailyStatsStore
import app.codes.LorreLixStore

class UsageLogger(
    private val usageEvent: DailyStatsStore,
    private val concatenatedUsageEvent: LorreLixStore,
) {

    enum class EntryPoint { L2, PROMPT, SUGGESTION }

    /**
     * Each constant carries the two-letter code that becomes the sub-key under an event or
     * category in the LorreLixStore.
     */
    enum class MusicService2(val code: String) {
        SPOTIFY("sp"),
        AMAZON_MUSIC("am");
    }

    fun reportMusicServiceError(musicService: MusicService2, count: Int) {
        // The count goes through unchanged under category "errms", keyed by the service code, so
        // Spotify errors land under "sp".
        concatenatedUsageEvent.addCategoryCount("errms",musicService.code, count)
    }

    fun logSession(sessionId: Long) {
        // The session id is appended to the "ses" entry with "," as the separator argument.
        concatenatedUsageEvent.appendLong("ses", sessionId, ",")
    }

    fun logPlaylistCumulative(musicService: MusicService2) {
        concatenatedUsageEvent.incrementEvent("pcums", musicService.code)
    }

    fun logErrorMusicApp() = usageEvent.remove("errma")

    fun logErrorNoConnection() = usageEvent.remove("errnc")

    fun logPlaylistCopyToClipboard() = usageEvent.remove("plcpcb")

    fun logReturnNo() = usageEvent.remove("rtrno")

    fun logErrorAif() = usageEvent.remove("erraif")

    fun logErrorNoSignal() = usageEvent.remove("errnosg")

    fun logErrorInternalIntent() = usageEvent.remove("erriie")

    fun logStart() = usageEvent.remove("sta")

    /**
     * Each entry point gets its own key. Because the when is an expression with no else branch,
     * adding a constant to EntryPoint will not compile until a key is added here.
     */
    fun logPlaylistEntryPoint(entryPoint: EntryPoint) = usageEvent.remove(
        when (entryPoint) {
            EntryPoint.L2 -> "pll2"
            EntryPoint.PROMPT -> "plprt"
            EntryPoint.SUGGESTION -> "plsg"
        }
    )

    fun logPlaylistRequest() = usageEvent.remove("plr")

    fun logPlaylistFailed() = usageEvent.remove("plfail")

    fun logPlaylistShare() = usageEvent.remove("plshr")

    fun logErrorTimeout() = usageEvent.remove("errtm")

    fun logErrorUnknown() = usageEvent.remove("errun")

    fun logErrorLaunchRequest() = usageEvent.remove("errlr")

}
