/*
 * Receives package-replaced broadcasts for the listed package, boot-completed events and
 * update-task runs. Each of the three paths logs its event name and then asks LorreLixEntryPoints
 * to recompute which entry points are available.
 */
package app.wellaren

import ai.operation.AppLogger
import app.boot.BootCompletedListener
import app.broadcast3.BroadcastTarget
import app.broadcast2.PackageReplacedListener
import app.packageupdate.UpdateTaskHandler
import lorrelix.LorreLixEntryPoints

internal class PackageEventHandler(
    private val entryManager: LorreLixEntryPoints
) : BroadcastTarget(), BootCompletedListener, PackageReplacedListener, UpdateTaskHandler {

    /**
     * BroadcastTarget gets a one-element list naming the package whose events are handled.
     */
    override val packageNames: List<String> = aiCorePackages

    override suspend fun onPackageReplaced() {
        AppLogger.d { "onPackageReplaced" }
        entryManager.updateEntryPointAvailability()
    }

    override suspend fun onBootCompleted() {
        AppLogger.d { "onBootCompleted" }
        entryManager.updateEntryPointAvailability()
    }

    /**
     * The update-task hook has the same effect as the two broadcast callbacks above.
     */
    override suspend fun handle() {
        AppLogger.d { "executePackageUpdate" }
        entryManager.updateEntryPointAvailability()
    }

    companion object {
        private val aiCorePackages = listOf("com.motorola.aicore")
    }
}
