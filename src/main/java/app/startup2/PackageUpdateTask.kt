/*
 * Broadcast target covering two listed packages. Its handle callback logs in debug builds and then
 * reloads feature state through the injected FeaturesLoader.
 */
package app.startup2

import android.util.Log
import ai.operation.AppLogger
import app.broadcast3.BroadcastTarget
import app.packageupdate.UpdateTaskHandler
import features.FeaturesLoader

class PackageUpdateTask(private val featuresLoader: FeaturesLoader): BroadcastTarget(),
    UpdateTaskHandler {

    companion object{
        private val defaultPackages = listOf("com.motorola.aicore", "com.motorola.account")
    }

    /**
     * Exposes the shared companion list, so every instance covers the same packages.
     */
    override val packageNames: List<String> =  defaultPackages

    /// 处理包更新事件
     override suspend fun handle() {
        if (AppLogger.isDebug) Log.d(AppLogger.logTag, "executePackageUpdate")
        // 更新功能状态
        featuresLoader.load()
    }
}
