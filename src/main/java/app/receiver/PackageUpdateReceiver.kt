/*
 * Runs the same feature-enabling call on boot completion, on package replacement, and on a direct
 * handle call, logging which path triggered it when logging is on. The single watched package name
 * is exposed as packageNames.
 */
package app.receiver

import app.actions.manager.FeatureActionsManager
import android.util.Log
import ai.operation.AppLogger
import broadcast.AppContext
import app.broadcast2.PackageReplacedListener
import app.broadcast3.BroadcastTarget

class PackageUpdateReceiver(private val enableAvailableFeatures: FeatureActionsManager) :
    BroadcastTarget(), AppContext, PackageReplacedListener {
    companion object {
        private val aicorePackages = listOf("com.motorola.aicore")
    }

    override val packageNames: List<String> = aicorePackages

    override suspend fun onBootCompleted() {
        if (AppLogger.isEnabled()) Log.d(AppLogger.tag(), "onBootCompleted")
        // Every entry point calls this, so a boot followed by an update runs it twice.
        enableAvailableFeatures.enableAvailableAiFeatures()
    }

    override suspend fun onPackageReplaced() {
        if (AppLogger.isEnabled()) Log.d(AppLogger.tag(), "onPackageReplaced")
        enableAvailableFeatures.enableAvailableAiFeatures()
    }

    override suspend fun handle() {
        if (AppLogger.isEnabled()) Log.d(AppLogger.tag(), "executePackageUpdate")
        enableAvailableFeatures.enableAvailableAiFeatures()
    }
}
