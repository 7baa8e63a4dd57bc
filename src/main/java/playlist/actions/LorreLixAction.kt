/*
 * Decides whether the magic_playlist action can be offered, and opens the playlist modal. process
 * returns null if either repository flag is unknown; otherwise the capability check, the enabled
 * and L1 flags, and a non-empty list of enabled services must all be true. execute opens
 * ModalActivity with only the caller's source as an extra, carries no L2 data, and returns Success
 * whether or not the activity was found.
 */
package playlist.actions

import ai.capability.LanneRoChecker
import ai.operation.AppLogger
import action.Action2
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log
import com.motorola.welvozo.synotro.model.ActionResult
import com.motorola.welvozo.lorrelix.presentation.ui.modal.ModalActivity
import playlist.repository.MagicPlaylistRepository

class LorreLixAction(
    private val context: Context,
    private val featureAvailabilityChecker: LanneRoChecker,
    private val lorreLixRepository: MagicPlaylistRepository
) : Action2 {

    private val actionName = "magic_playlist"
    override fun getName(): String = actionName

    // Availability check; null when the repository state is not known yet.
    override suspend fun process(): Boolean? {
        if (AppLogger.isEnabled()) {
            Log.d(AppLogger.tag(), "LorreLixAction.isAvailable - Checking availability...")
        }

        // This check runs first and is never null-tested, so only the repository flags can make
        // the result unknown.
        val isFeatureAvailable =
            featureAvailabilityChecker.isFeatureAvailable(
                "playlist_studio",
                "Magic Playlist"
            )
        if (AppLogger.isEnabled()) {
            Log.d(AppLogger.tag(), "Feature Availability Check: $isFeatureAvailable")
        }

        val isLorreLixAvailable = lorreLixRepository.isEnabled()
        if (AppLogger.isEnabled()) {
            Log.d(AppLogger.tag(), "Magic Playlist Feature Availability: $isLorreLixAvailable")
        }

        val isL1Enabled = lorreLixRepository.isL1Enabled()
        if (AppLogger.isEnabled()) {
            Log.d(AppLogger.tag(), "Magic Playlist L1 Enabled: $isL1Enabled")
        }

        // The services list is queried only after both flags are known, so an unknown state
        // returns early without fetching it.
        if (isLorreLixAvailable == null || isL1Enabled == null) {
            return null
        }

        val availableServices = lorreLixRepository.getEnabledMusicServices()
        if (AppLogger.isEnabled()) {
            Log.d(AppLogger.tag(), "Available Services Count: ${availableServices.size}")
        }

        // Example: every flag true but no enabled music service gives false. Enabled true with L1
        // false also gives false.
        val result = isFeatureAvailable && isLorreLixAvailable && isL1Enabled && availableServices.isNotEmpty()
        if (AppLogger.isEnabled()) {
            Log.d(AppLogger.tag(), "Final Availability Result: $result")
        }
        return result
    }

    override fun execute(parameters: Map<String, Any?>): ActionResult {
        try {
            val intent =
                Intent(context, ModalActivity::class.java).apply {
                    // A source of "DASHBOARD" keeps the normal launch animation. A null or any
                    // other source adds NO_ANIMATION, and NEW_TASK is set in both cases.
                    flags =
                        if (parameters["source"] == "DASHBOARD") {
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        } else {
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_NO_ANIMATION
                        }
                    putExtra("com.motorola.welvozo.CWAI_SOURCE", parameters["source"] as String?)
                }
            context.startActivity(intent)
            // The parameters are logged only after startActivity returns, so a failed launch skips
            // this log.
            if (AppLogger.isEnabled()) {
                Log.d(AppLogger.tag(), "execute, params: $parameters")
            }
        } catch (e: ActivityNotFoundException) {
            Log.e(AppLogger.tag(), "Cannot launch Playlist Studio activity. $e")
        }
        // The same Success is returned after a successful launch and after the caught
        // ActivityNotFoundException.
        return ActionResult.Success(null)
    }

    companion object
}
