/*
 * Runs the same bind-and-track lifecycle as the AIDL connection, with the state held in a
 * BehaviorSubject that starts at UNKNOWN. On connect, the received IBinder is wrapped in a
 * Messenger and stored as binder, which gives a handle for sending Message objects to the service.
 * The disconnect, died and bind-error paths clear that Messenger. The null-binding path only sets
 * ERROR. bindToService does nothing while CONNECTED, and unbindFromService resets the state to
 * UNKNOWN so that the next bind goes through again.
 */
package com.motorola.aicore.sdk.connection

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Messenger
import android.util.Log
import com.motorola.aicore.sdk.core.log.Logger.DEBUG
import com.motorola.aicore.sdk.core.log.Logger.TAG
import io.reactivex.rxjava3.subjects.BehaviorSubject

class AiCoreConnectionMessengerImpl(private val context: Context) : AICoreConnection<Messenger> {

    companion object {
        private const val INSTANT_LOAD_KEY = "should_load"
        private const val SDK_VERSION_KEY = "sdk_version"
        private const val TIMEOUT_KEY = "timeout"
        const val AI_CORE_PACKAGE = "com.motorola.aicore"
    }

    /**
     * Non-null only between a connect and the next disconnect, death, bind error or unbind.
     */
    override var binder: Messenger? = null
    /**
     * Declared var, though nothing here reassigns it. Each new subscriber receives the current
     * state straight away.
     */
    override var state: BehaviorSubject<AIConnectionState> = BehaviorSubject.createDefault(AIConnectionState.UNKNOWN)

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        if (DEBUG) Log.d(TAG, "SDK - onServiceConnected")
        // A new Messenger replaces any earlier one on every connect. Its send posts Messages to
        // the service's handler.
        binder = Messenger(service)
        // The guard emits CONNECTED once, even if onServiceConnected runs again. The try/catch
        // contains any exception raised while notifying subscribers.
        if (state.value != AIConnectionState.CONNECTED) {
            @Suppress("TooGenericExceptionCaught")
            try {
                state.onNext(AIConnectionState.CONNECTED)
            } catch (e: Exception) {
                Log.w(TAG, "messengerCall: unknown exception: $e")
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        Log.w(TAG, "SDK - onServiceDisconnected")

        if (state.value != AIConnectionState.DISCONNECTED) {
            @Suppress("TooGenericExceptionCaught")
            try {
                state.onNext(AIConnectionState.DISCONNECTED)
            } catch (e: Exception) {
                Log.w(TAG, "messengerCall: unknown exception: $e")
            }
        }
        // Clears the Messenger so no Message is sent over a connection that has gone away.
        binder = null
    }

    /**
     * The binding can no longer deliver calls, so state becomes DIED and binder is cleared.
     */
    override fun onBindingDied(name: ComponentName?) {
        Log.w(TAG, "SDK - onBindingDied")
        if (state.value != AIConnectionState.DIED) {
            @Suppress("TooGenericExceptionCaught")
            try {
                state.onNext(AIConnectionState.DIED)
            } catch (e: Exception) {
                Log.w(TAG, "messengerCall: unknown exception: $e")
            }
        }
        binder = null
    }

    /**
     * State goes to ERROR, but a Messenger from an earlier connection is kept.
     */
    override fun onNullBinding(name: ComponentName?) {
        Log.w(TAG, "SDK - onNullBinding")
        if (state.value != AIConnectionState.ERROR) {
            @Suppress("TooGenericExceptionCaught")
            try {
                state.onNext(AIConnectionState.ERROR)
            } catch (e: Exception) {
                Log.w(TAG, "messengerCall: unknown exception: $e")
            }
        }
    }

    /**
     * Turns any exception from bindService into a failed Result, which bindToService reads as
     * false.
     */
    @Suppress("TooGenericExceptionCaught")
    private fun bindService(intent: Intent): Result<Boolean> {
        return try {
            val bound = context.bindService(
                intent,
                this,
                Context.BIND_AUTO_CREATE or 0x200
            )

            Result.success(bound)
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "SDK - Tried to unbind/bind but state is not valid: $e")
            Result.failure(e)
        } catch (e: SecurityException) {
            Log.w(TAG, "SDK - Permission denied to bind the service: $e")
            Result.failure(e)
        } catch (e: Exception) {
            Log.w(TAG, "SDK - Unbind/Bind: exception: $e")
            Result.failure(e)
        }
    }

    override fun bindToService(action: String, instantLoad: Boolean, timeout: Int?): Boolean {
        if (DEBUG) Log.d(TAG, "SDK - bindToService - $action")

        // Starts as true so that an already CONNECTED connection reports success without binding
        // again.
        var bindingResult = true
        // Any state other than CONNECTED, including ERROR or DIED, triggers a new bind attempt.
        if (state.value != AIConnectionState.CONNECTED) {
            val intent = Intent(action).apply {
                setPackage(AI_CORE_PACKAGE)
                putExtra(INSTANT_LOAD_KEY, instantLoad)
                // The timeout is put only when non-null, so without a timeout the service receives
                // no timeout key.
                timeout?.let { putExtra(TIMEOUT_KEY, timeout) }
                putExtra(SDK_VERSION_KEY, "1.1.33.0")
            }
            val intentBindResult = bindService(intent)
            // A thrown exception or bindService returning false moves state to ERROR.
            val bound = intentBindResult.getOrDefault(false)
            // onBindError also clears binder, so a failed bind leaves no Messenger from an earlier
            // connection.
            if (!bound) onBindError()

            bindingResult = bound
        }

        return bindingResult
    }

    /**
     * The try/catch around unbindService keeps an unbind with no active binding from throwing to
     * the caller. The state is reset afterwards in all cases.
     */
    override fun unbindFromService() {
        if (DEBUG) Log.d(TAG, "SDK - unbindFromService - ${state.value}")

        @Suppress("TooGenericExceptionCaught")
        try {
            context.unbindService(this)
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "SDK - Tried to unbind/bind but state is not valid: $e")
        } catch (e: SecurityException) {
            Log.w(TAG, "SDK - Permission denied to bind the service: $e")
        } catch (e: Exception) {
            Log.w(TAG, "SDK - Unbind/Bind: exception: $e")
        }

        @Suppress("TooGenericExceptionCaught")
        try {
            // Returning to UNKNOWN rather than DISCONNECTED marks a deliberate unbind. It also
            // lets the CONNECTED guard in bindToService pass next time.
            state.onNext(AIConnectionState.UNKNOWN)
        } catch (e: Exception) {
            Log.w(TAG, "messengerCall: unknown exception: $e")
        }
        binder = null
    }

    /**
     * Used both for bind failures in bindToService and on its own. It pushes ERROR only once but
     * always clears binder.
     */
    override fun onBindError() {
        Log.w(TAG, "SDK - onBindError")
        if (state.value != AIConnectionState.ERROR) {
            @Suppress("TooGenericExceptionCaught")
            try {
                state.onNext(AIConnectionState.ERROR)
            } catch (e: Exception) {
                Log.w(TAG, "messengerCall: unknown exception: $e")
            }
        }
        binder = null
    }
}
