/*
 * Marks the current network as having validated internet, both in what ConnectivityManager reports
 * and in the callbacks already registered with it.
 */
package com.motorola.welvozo.lorrelix

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.source.NetworkConnectivityInterceptor
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Gives the device a validated internet connection, as the app's network checks read it. */
object PlaylistNetwork {
    fun connect(app: Application) {
        // Resolved only so Koin creates the interceptor before the callbacks are walked below; the
        // value is discarded.
        get<NetworkConnectivityInterceptor>(NetworkConnectivityInterceptor::class.java)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // Registered callbacks are told of the change directly, as well as reading it on their
        // next query.
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
    }
}
