/*
 * Filters package added, removed, changed and replaced broadcasts, reads the package name from the
 * intent data, and asks PackageBroadcaster to consume it. Only a consumed name leads to
 * broadcast(), which runs inside goAsync with a log on completion.
 */
package app.broadcast3

import ai.operation.AppLogger
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.receiver.goAsync
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Receives package added, removed, changed and replaced broadcasts,
 * then forwards pending packages to [PackageBroadcaster].
 */
class PackageChangeReceiver : BroadcastReceiver(), KoinComponent {
    private val broadcaster: PackageBroadcaster by inject()

    private fun packageNameOf(intent: Intent): String {
        return intent.data?.schemeSpecificPart ?: ""
    }

    private fun isPackageIntent(intent: Intent): Boolean {
        return when (intent.action) {
            Intent.ACTION_PACKAGE_ADDED,
            Intent.ACTION_PACKAGE_REMOVED,
            Intent.ACTION_PACKAGE_CHANGED,
            Intent.ACTION_PACKAGE_REPLACED -> true

            else -> {
                false
            }
        }
    }

    override fun onReceive(
        context: Context?,
        intent: Intent?,
    ) {
        // Null intents, null actions and any other action are ignored.
        if (intent != null && (intent.action != null) && isPackageIntent(intent)) {
            val packageName = packageNameOf(intent)
            // True only if the name was pending, and the name is removed. Repeat broadcasts for
            // the same package are ignored until broadcast() adds the name back after all targets
            // finish.
            val consumed = broadcaster.consumePackage(packageName)
            val logTag = AppLogger.getTag()
            if (AppLogger.isDebugEnabled()) {
                Log.d(logTag, "onPackageUpdate - $packageName - $consumed")
            }
            // A name that is not pending, including one already being handled, produces a debug
            // log and nothing else.
            if (consumed) {
                goAsync(
                    {
                        Log.i(AppLogger.getTag(), "Update finished for $packageName")
                    }
                ) {
                    Log.i(AppLogger.getTag(), "Waiting update execution for $packageName")
                    broadcaster.broadcast(packageName)
                }
            }
        }
    }
}
