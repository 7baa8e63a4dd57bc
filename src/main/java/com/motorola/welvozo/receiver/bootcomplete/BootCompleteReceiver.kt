/*
 * Handles the boot-completed broadcast by passing the injected BroadcastSender's broadcast call to
 * launch, and logs both when the broadcast arrives and when the run finishes; any other action is
 * only logged as a warning.
 */
package com.motorola.welvozo.receiver.bootcomplete

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import broadcast.BroadcastSender
import coroutine.launch
import logging.LogTag
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BootCompleteReceiver : BroadcastReceiver(), KoinComponent {
    /**
     * Koin resolves this lazily on first access, so the receiver needs no constructor arguments.
     */
    private val useCase: BroadcastSender by inject()

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED) {
            Log.i(LogTag.tag(), "Boot complete received")
            launch(onRunFinished = { Log.i(LogTag.tag(), "Boot complete finish") }) {
                useCase.broadcast()
            }
        } else {
            Log.w(LogTag.tag(), "Invalid action received")
        }
    }
}
