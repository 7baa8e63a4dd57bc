/*
 * Blocks OkHttp requests while the default network lacks internet capability, and turns request
 * failures into NetworkException. The constructor registers this object as the default network
 * callback. From then on, onCapabilitiesChanged and onLost update a volatile flag from the
 * system's callback thread, and intercept reads that flag on request threads.
 */
package app.source

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import ai.operation.AppLogger
import okhttp3.Interceptor
import okhttp3.Response

class NetworkConnectivityInterceptor(context: Context) :
    ConnectivityManager.NetworkCallback(),
    Interceptor {

    @Volatile
    private var connected = false
    private var connectivityManager: ConnectivityManager? = null

    init {
        connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager?.registerDefaultNetworkCallback(this)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // connected starts false, so every request fails here until a capabilities callback first
        // reports internet.
        if (!connected) {
            AppLogger.e { "Device doesn't has internet connection" }
            throw NetworkException("Internet connection is unavailable")
        } else {
            try {
                return chain.proceed(
                    request = chain.request()
                )
            } catch (ex: Exception) {
                AppLogger.e {
                    "Error on make the request:" +
                        " cause: ${ex.cause} ${ex.message}"
                }
                // Any exception from the rest of the chain is rethrown with only its message, and
                // the original exception is not attached as the cause.
                throw NetworkException("Request failed!: ${ex.message}")
            }
        }
    }

    override fun onCapabilitiesChanged(
        network: Network,
        capabilities: NetworkCapabilities
    ) {
        connected = capabilities.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_INTERNET
        )
    }

    override fun onLost(network: Network) {
        connected = false
    }
}
