package app.session

import account2.AccountManager
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standins.StandIns

/**
 * Registers the stand-ins and hands out the app's own Koin, as its Application started it; signs in
 * when asked.
 */
class SessionRig {
    val app: Application = RuntimeEnvironment.getApplication()
    val koin: Koin

    init {
        org.robolectric.shadows.ShadowLog.stream = System.out
        StandIns.register(app)
        koin = GlobalContext.get()
    }

    val accountManager: AccountManager get() = koin.get()

    /** The device's default network reports internet to the callbacks registered so far. */
    fun connectNetwork() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun close() = stopKoin()
}
