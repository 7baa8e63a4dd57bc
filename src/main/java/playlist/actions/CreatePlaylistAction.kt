/*
 * Decides whether the create_playlist action can be offered, and launches a playlist modal when it
 * runs. process combines a capability check, two repository flags and the list of enabled music
 * services into a three-way answer, and returns null while the repository state is unknown.
 * execute logs an entry point, turns the caller's action_summary and action_data parameters into
 * NextMoveL2Data, and passes them to ModalActivity as extras along with the source. parseL2Data
 * turns any parsing failure into null, so those extras become null and the launch still goes
 * ahead.
 */
package playlist.actions

import analytics.UsageLogger
import ai.capability.LanneRoChecker
import ai.operation.AppLogger
import action.Action2
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log
import com.motorola.welvozo.synotro.model.ActionResult
import com.motorola.welvozo.lorrelix.presentation.ui.modal.ModalActivity
import com.motorola.welvozo.lorrelix.presentation.ui.model.NextMoveL2Data
import org.json.JSONObject
import playlist.repository.MagicPlaylistRepository

class CreatePlaylistAction(
    private val context: Context,
    private val featureAvailabilityChecker: LanneRoChecker,
    private val lorreLixRepository: MagicPlaylistRepository,
    private val analyticsRepository: UsageLogger
) : Action2 {

    private val actionName = "create_playlist"
    override fun getName(): String = actionName

    // Availability check; null when the repository state is not known yet.
    override suspend fun process(): Boolean? {
        if (AppLogger.isEnabled()) {
            Log.d(AppLogger.tag(), "CreatePlaylistAction.isAvailable - Checking availability...")
        }

        // This check returns a plain Boolean and is made before the repository, so it plays no
        // part in the null test below.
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

        val isL2Enabled = lorreLixRepository.isL2Enabled()
        if (AppLogger.isEnabled()) {
            Log.d(AppLogger.tag(), "Magic Playlist L2 Enabled: $isL2Enabled")
        }

        // If either repository flag is unknown, the whole answer is unknown, even when the
        // capability check has already failed. The services list is fetched only once both flags
        // are known.
        if (isLorreLixAvailable == null || isL2Enabled == null) {
            return null
        }

        val availableServices = lorreLixRepository.getEnabledMusicServices()
        if (AppLogger.isEnabled()) {
            Log.d(AppLogger.tag(), "Available Services Count: ${availableServices.size}")
        }

        // Example: capability true, enabled true and L2 true, but zero enabled services, gives
        // false.
        val result = isFeatureAvailable && isLorreLixAvailable && isL2Enabled && availableServices.isNotEmpty()
        if (AppLogger.isEnabled()) {
            Log.d(AppLogger.tag(), "Final Availability Result: $result")
        }
        return result
    }

    override fun execute(parameters: Map<String, Any?>): ActionResult {
        try {
            // The entry point is logged before parsing and launching, so it is recorded even when
            // the activity cannot be started.
            analyticsRepository.logPlaylistEntryPoint(UsageLogger.EntryPoint.L2)
            val nextMoveL2Data = parseL2Data(parameters)
            if (AppLogger.isEnabled()) {
                Log.d(AppLogger.tag(), "nextMoveL2Data extracted: $nextMoveL2Data")
            }
            val intent =
                Intent(context, ModalActivity::class.java).apply {
                    // The map value is of type Any? and is compared to the string with equals, so
                    // a null or unmatched source takes the else branch. NEW_TASK is set in both
                    // branches, which lets startActivity work from a context that is not an
                    // Activity.
                    flags =
                        if (parameters["source"] == "DASHBOARD") {
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        } else {
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_NO_ANIMATION
                        }
                    putExtra("is_action_l2", true)
                    putExtra("action_summary", nextMoveL2Data?.actionSummary)
                    putExtra("action_data", nextMoveL2Data?.actionData)
                    // The key "short title" is the same JSON key that parseL2Data reads the prompt
                    // from.
                    putExtra("short title", nextMoveL2Data?.promptData)
                    putExtra("com.motorola.welvozo.CWAI_SOURCE", parameters["source"] as String?)
                }
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e(AppLogger.tag(), "Cannot launch Playlist Studio activity. $e")
        }

        return ActionResult.Success(null)
    }

    private fun parseL2Data(parameters: Map<String, Any?>): NextMoveL2Data? {
        return try {
            val actionSummary = parameters["action_summary"] as String?
            val actionData = parameters["action_data"] as String?
            val json = actionData?.let { JSONObject(it) }
            // getString throws when action_data is not a JSON object or lacks this key, and the
            // catch below then makes the whole result null. Example: {"short title":"Road trip"}
            // gives promptData "Road trip".
            val promptData = json?.getString("short title")
            // Both strings are required, so a missing summary discards a prompt that parsed
            // correctly.
            if (actionSummary != null && actionData != null) {
                NextMoveL2Data(
                    actionSummary = actionSummary,
                    actionData = actionData,
                    promptData = promptData
                )
            } else {
                null
            }
        } catch (e: Exception) {
            Log.e(AppLogger.tag(), "Cannot extract L2 data. $e")
            null
        }
    }

    companion object
}
