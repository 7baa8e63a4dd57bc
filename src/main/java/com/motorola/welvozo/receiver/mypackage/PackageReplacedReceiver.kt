/*
 * Reacts to the broadcast sent when this app's own package is replaced by passing the injected
 * dispatcher's dispatch call to launch, and logs the incoming intent when debug logging is on.
 */
package com.motorola.welvozo.receiver.mypackage

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import coroutine.launch
import logging.LogTag
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.broadcast2.BroadcastDispatcher as PackageReplaceDispatcher

class PackageReplacedReceiver :
    BroadcastReceiver(),
    KoinComponent {
    /**
     * Koin resolves this lazily on first use inside onReceive.
     */
    private val handler: PackageReplaceDispatcher by inject()

    override fun onReceive(context: Context?, intent: Intent?) {
        val tag = LogTag.tag()
        if (LogTag.isDebugEnabled()) {
            Log.d(tag, "onReceive - intent = [$intent]")
        }
        // Null intents and any other action fall through to the warning.
        if (intent?.action == Intent.ACTION_MY_PACKAGE_REPLACED) {
            launch {
                handler.dispatch()
            }
        } else {
            Log.w(LogTag.tag(), "Invalid action received")
        }
    }
}
