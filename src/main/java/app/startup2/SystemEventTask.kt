/*
 * Each of the three suspend callbacks (boot completed, package replaced and handle) refreshes
 * search entry point availability through the injected entry manager. Any of these events
 * therefore leads to the same re-check, with a debug log naming the event first.
 */
package app.startup2

import android.util.Log
import ai.operation.AppLogger
import app.broadcast2.PackageReplacedListener
import app.broadcast3.BroadcastTarget
import app.entrypoint.SearchEntryPoints
import broadcast.AppContext

internal class SystemEventTask(private val entryManager: SearchEntryPoints): BroadcastTarget(),
    AppContext, PackageReplacedListener  {

    /**
     * Only one package is listed here, unlike the two in PackageUpdateTask.
     */
    override val packageNames: List<String> = listOf("com.motorola.aicore")

    /**
     * 系统广播事件:设备重启完成
     */
    override suspend fun onBootCompleted() {
        if (AppLogger.isDebug) Log.d(AppLogger.logTag, "onBootCompleted")
        entryManager.updateSearchEntryPointAvailability()
    }

    override suspend fun onPackageReplaced() {
        if (AppLogger.isDebug) {
            Log.d(AppLogger.logTag, "onPackageReplaced")
        }
        entryManager.updateSearchEntryPointAvailability()
    }

    /** 处理包更新事件*/
    override suspend fun handle() {
        if (AppLogger.isDebug) Log.d(AppLogger.logTag, "executePackageUpdate")
            // 检查入口状态
        entryManager.updateSearchEntryPointAvailability()
    }
}
