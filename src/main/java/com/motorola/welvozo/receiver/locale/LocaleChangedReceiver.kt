/*
 * Reacts to locale-change broadcasts by passing the injected dispatcher's broadcast call to
 * launch; intents with any other action only produce a warning.
 */
package com.motorola.welvozo.receiver.locale

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import coroutine.launch
import app.broadcast.BroadcastDispatcher as LocaleChangeDispatcher
import logging.LogTag
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LocaleChangedReceiver :
    BroadcastReceiver(),
    KoinComponent {
    private val handler: LocaleChangeDispatcher by inject()

    override fun onReceive(context: Context?, intent: Intent?) {
        val tag = LogTag.tag()
        // The full intent is written to the log only when debug logging is enabled.
        if (LogTag.isDebugEnabled()) {
            Log.d(tag, "onReceive - intent = [$intent]")
        }
        // A null intent also fails this check and falls through to the warning branch.
        if (intent?.action == Intent.ACTION_LOCALE_CHANGED) {
            launch {
                handler.broadcast()
            }
        } else {
            Log.w(LogTag.tag(), "Invalid action received")
        }
    }
}
