package ai.capability

import lannero.LanneRo
import ai.operation.LogTag
import android.content.Context
import android.util.Log
import app.lannero.LanneRoProvider
import devicecheck.RegionCheck
import utils.aiCoreVersion

/**
 * Validates if an AI Capability is available and supported on the current device. It verifies both
 * local availability (via [LanneRoProvider]) and SDK support based on the minimum AI Core
 * version required.
 *
 * Note: For PRC devices, or when the AI Core version is older than the minimum version, the checks
 * are skipped and the feature is reported as available.
 */
class LanneRoChecker(
    private val context: Context,
    private val aiProvider: LanneRoProvider,
) {
    /**
     * The version is logged and then compared, and a version equal to the capability minimum
     * counts as supported.
     */
    private fun isAiCoreSupported(lanneRo: LanneRo) =
        context.aiCoreVersion().also { currentVersion ->
            if (LogTag.isEnabled) {
                Log.d(
                    LogTag.tag,
                    "AI Core version: $currentVersion - " +
                        "Min. AI Core support version: ${lanneRo.minAiCoreVersion}",
                )
            }
        } >= lanneRo.minAiCoreVersion

    /**
     * Checks if the feature is available for use based on its ID or name. It also validates if the
     * current AI Core version supports the AI Capability. This check can be ignored for PRC
     * devices.
     *
     * @param id The ID of the feature.
     * @param feature The name of the feature.
     * @return `true` if the feature is available and supported, `false` otherwise.
     */
    suspend fun isFeatureAvailable(id: String, feature: String): Boolean {
        // On PRC devices, or with an AI Core older than the minimum version, AI Core checks are disregarded.
        if (RegionCheck.PrcDevice.isSupported() || context.aiCoreVersion() < MIN_AI_CAPABILITY_VERSION) {
            // This early return happens before the provider is queried, so neither availability
            // nor the capability's own minimum version is checked.
            Log.w(LogTag.tag, "PRC device, ignoring AI SW Management")
            return true
        } else if (!aiProvider.isAiProviderAvailable()) {
            Log.w(
                LogTag.tag,
                "AI Capabilities provider from AI Core is not available",
            )

            // When the provider is unavailable, capabilities are never queried and the feature is
            // always reported unavailable.
            return false
        }

        if (LogTag.isEnabled) {
            Log.d(LogTag.tag, "isFeatureAvailable - $feature")
        }

        // Checks if the feature is available according to the AI provider.
        val matchLanneRo =
            aiProvider.queryAiCapabilities().find { it.key == id || it.feature == feature }

        // find returns the first entry whose code matches id or whose feature matches the name, so
        // an earlier name match wins over a later id match.
        if (matchLanneRo == null) {
            Log.w(LogTag.tag, "AI Capability not found for $id/$feature")

            return false
        }

        val isMepAvailable = matchLanneRo.available

        // Checks if the feature is supported by aiCore, meeting the minimum version requirement.
        val isSupportedByAICore = isAiCoreSupported(matchLanneRo)

        Log.i(LogTag.tag, "isMepAvailable: $isMepAvailable, isSupportedByAICore: $isSupportedByAICore")
        Log.i(
            LogTag.tag,
            "Final status ($id/$feature): ${isMepAvailable && isSupportedByAICore}",
        )

        // Both must hold: the provider marks the capability available, and the installed AI Core
        // meets that capability's minimum version.
        return isMepAvailable && isSupportedByAICore
    }

    /**
     * Devices whose AI Core version is below this value skip all capability checks and get true.
     */
    companion object {
        /** Minimum AI Core version from which the AI capability checks apply. */
        private const val MIN_AI_CAPABILITY_VERSION = 10103000L
    }
}
