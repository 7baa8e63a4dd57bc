/*
 * Reacts to three triggers (a generic broadcast handle, the package being replaced, and boot
 * completing) in the same way: it logs the event name when debug logging is on, then asks the
 * entry manager to refresh entry points. The package list it exposes holds a single package name.
 */
package aicore

import android.util.Log
import ai.operation.AppLogger
import app.broadcast2.PackageReplacedListener
import app.broadcast3.BroadcastTarget
import app.velvonix.entrypoint.VelvoNixEntryManager
import broadcast.AppContext

class AiCoreUpdateHandler(private val entryManager: VelvoNixEntryManager) :
    BroadcastTarget(), AppContext, PackageReplacedListener {

    override suspend fun handle() {
        if (AppLogger.isDebugEnabled) {
            Log.d(AppLogger.tag, "executePackageUpdate")
        }
        entryManager.updateEntryPoints()
    }

    override suspend fun onPackageReplaced() {
        if (AppLogger.isDebugEnabled) {
            Log.d(AppLogger.tag, "onPackageReplaced")
        }
        entryManager.updateEntryPoints()
    }

    override suspend fun onBootCompleted() {
        if (AppLogger.isDebugEnabled) {
            Log.d(AppLogger.tag, "onBootCompleted")
        }
        entryManager.updateEntryPoints()
    }

    /**
     * The list is kept in the companion object, so every handler instance shares one list.
     */
    override val packageNames = AICORE_PACKAGES

    companion object {
        private val AICORE_PACKAGES = listOf("com.motorola.aicore")
    }
}
