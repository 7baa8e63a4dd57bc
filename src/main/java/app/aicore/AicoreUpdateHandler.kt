/*
 * Logs which trigger fired and asks DashboardEntryPoints to recompute entry point availability,
 * whether the trigger is boot completion, a package replacement or a direct handle() call, so all
 * three paths do the same work.
 */
package app.aicore

import ai.operation.AppLogger
import app.broadcast2.PackageReplacedListener
import app.broadcast3.BroadcastTarget
import app.entrypoint.DashboardEntryPoints
import broadcast.AppContext

internal class AicoreUpdateHandler(
    private val entryManager: DashboardEntryPoints
) : BroadcastTarget(), AppContext, PackageReplacedListener {

    override suspend fun onBootCompleted() {
        AppLogger.d { "onBootCompleted" }
        entryManager.updateEntryPointAvailability()
    }

    override suspend fun onPackageReplaced() {
        AppLogger.d { "onPackageReplaced" }
        entryManager.updateEntryPointAvailability()
    }

    override suspend fun handle() {
        AppLogger.d { "executePackageUpdate" }
        entryManager.updateEntryPointAvailability()
    }

    companion object {
        /**
         * The list holds only the one package, and the companion object lets every instance share
         * it.
         */
        private val aicorePackages = listOf("com.motorola.aicore")
    }

    override val packageNames: List<String> = aicorePackages
}
