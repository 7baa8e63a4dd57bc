/*
 * Reports whether the active network both offers internet and has been validated by the system,
 * logging the capabilities it inspected.
 */
package network2

import android.content.Context
import android.net.NetworkCapabilities
import android.util.Log
import ai.operation.AppLogger
import utils.ToastUtils

class NetworkChecker(private val context: Context) {

    fun hasValidNetwork(): Boolean {
        val cm = ToastUtils.connectivityManager(context)
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        Log.i(AppLogger.tag, "Network capabilities $capabilities")
        // A null capabilities result, as with no active network, counts as no valid network.
        return capabilities != null &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
