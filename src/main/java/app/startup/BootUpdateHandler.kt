/*
 * Logs boot, package-replacement and generic handle events, then has the injected entry-point
 * manager refresh entry-point availability, so all three callbacks end in the same update. It also
 * reports one fixed package name through packageNames.
 */
package app.startup

import ai.operation.AppLogger
import app.broadcast2.PackageReplacedListener
import app.broadcast3.BroadcastTarget
import app.elvero.TextToImageEntryPoints
import broadcast.AppContext

class BootUpdateHandler(
    private val entryManager: TextToImageEntryPoints
) : BroadcastTarget(), AppContext, PackageReplacedListener {

    override suspend fun onBootCompleted() {
        AppLogger.LogTag.log {
            "onBootCompleted"
        }
        entryManager.updateEntryPointAvailability()
    }

    override suspend fun onPackageReplaced() {
        AppLogger.LogTag.log {
            "onPackageReplaced"
        }
        entryManager.updateEntryPointAvailability()
    }

    /**
     * Logs a different message from the other callbacks but makes the same refresh call.
     */
    override suspend fun handle() {
        AppLogger.LogTag.log {
            "executePackageUpdate"
        }
        entryManager.updateEntryPointAvailability()
    }

    /**
     * Each read returns the same one-element list from the companion object.
     */
    override val packageNames: List<String> get() = ALLOWED_PACKAGES

    companion object {
        private val ALLOWED_PACKAGES = listOf("com.motorola.aicore")
    }
}
