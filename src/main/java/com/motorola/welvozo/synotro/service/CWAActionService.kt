/*
 * Exposes a bound-service entry point through which a caller with the bind permission asks this
 * app to run an action. The action JSON is parsed into an action by ActionJsonParser.
 * ActionInvoker then runs it with the raw parameter JSON and the caller's callback, and its
 * integer result goes back to the caller unchanged.
 */
package com.motorola.welvozo.synotro.service

import synotro.InvokeCallback
import app.actions.manager.ActionInvoker
import app.evdemex.ActionJsonParser
import actionservice.ActionServiceStub
import android.os.RemoteException
import android.util.Log
import ai.operation.AppLogger
import org.koin.android.ext.android.inject

class CWAActionService : ActionServiceStub() {
    private val executor: ActionJsonParser by inject()
    private val handler: ActionInvoker by inject()

    @Throws(RemoteException::class)
    override fun invokeAppAction(
        actionJson: String,
        paramJson: String,
        callback: InvokeCallback
    ): Int {
        // Checked first so that a caller without the permission gets a SecurityException before
        // any parsing, logging or invocation happens.
        enforceBindPermission()

        AppLogger.apply {
            if (isLoggable()) {
                Log.d(tag(), "onAppActionInvoked actionJson=$actionJson")
                Log.d(tag(), "onAppActionInvoked paramJson=$paramJson")
            }
        }
        // Only the action JSON is parsed here; paramJson goes to the invoker as a raw string.
        val action = executor.parseAction(actionJson)
        val result = handler.invoke(action, paramJson, callback)
        AppLogger.apply {
            if (isLoggable()) {
                Log.d(tag(), "onAppActionInvoked result $result")
            }
        }
        return result
    }

    private fun enforceBindPermission() {
        // enforceCallingOrSelfPermission also passes calls made from within this app's own
        // process.
        enforceCallingOrSelfPermission(
            "com.motorola.permission.BIND_APP_ACTION_SERVICE",
            "Must have com.motorola.permission.BIND_APP_ACTION_SERVICE permission."
        )
    }

    override fun onDestroy() {
        AppLogger.apply {
            if (isLoggable()) {
                Log.d(tag(), "onDestroy")
            }
        }
        super.onDestroy()
    }

    companion object
}
