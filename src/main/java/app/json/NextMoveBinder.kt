/*
 * Binds to a remote service through NextMoveClient only when a request needs it, and unbinds once
 * no request is in flight. The listener callbacks, bindService, awaitBoundState and unbindService
 * share a MutableStateFlow of BindingState: bindService moves UNBOUND to BINDING and starts the
 * bind, and the callbacks settle it to BOUND or UNBOUND. Each public request registers a negative
 * placeholder id before binding and later the id the service returns; removing the last id
 * unbinds. Replies from the handler callbacks are turned into flows, and the first value is
 * returned, with a timeout in requestL2Actions.
 */
package app.json

import account2.AccountManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import app.account.AccountResult
import app.state.BindingState
import app.state.ParsedAction
import app.state.ParsedParameters
import logging.LogTag
import nextmove.NextMoveClient
import nextmove.NextMoveListener
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicLong
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.flow.transformWhile

/**
 * Simple class for intiating binding to remote service and perform basic binder requests.
 *
 * @param context a context that is used for binding
 */
class NextMoveBinder(context: Context, private val accountManager: AccountManager) {
    private val serviceBinder: NextMoveClient = NextMoveClient.getInstance(context)
    /**
     * Ids of requests in flight, guarded by lock; negative values are placeholders from
     * requestsStarted, the rest are ids returned by the service.
     */
    private val pendingIds = mutableListOf<Long>()
    private val lock = Any()
    /**
     * Negated to make placeholder ids: the first request gets -1, the second -2, so each
     * placeholder is distinct.
     */
    private val requestsStarted = AtomicLong()

    private val stateFlow = MutableStateFlow(BindingState.UNBOUND)
    private val connectionCallback =
        object : NextMoveListener {
            override fun onError(code: Int) {
                Log.e(LogTag.TAG, "Next move controller bind failed")
                stateFlow.value = BindingState.UNBOUND
            }

            override fun onNullBinding() {
                if (LogTag.DEBUG) Log.d(LogTag.TAG, "onNullBinding")
                stateFlow.value = BindingState.UNBOUND
            }

            override fun onBindingDied() {
                if (LogTag.DEBUG) Log.d(LogTag.TAG, "onBindingDied")
                stateFlow.value = BindingState.UNBOUND
            }

            override fun onDisconnected() {
                if (LogTag.DEBUG) Log.d(LogTag.TAG, "onServiceDisconnected")
                stateFlow.value = BindingState.UNBOUND
            }

            override fun onConnected() {
                if (LogTag.DEBUG) Log.d(LogTag.TAG, "onServiceConnected")

                // Unbinding was requested while the connection was being established
                if (stateFlow.value == BindingState.UNBOUND) {
                    serviceBinder.unbind()
                } else {
                    stateFlow.value = BindingState.BOUND
                }
            }
        }

    private fun addPendingId(requestId: Long) {
        synchronized(lock) { pendingIds.add(requestId) }
    }

    private fun removePendingId(requestId: Long) {
        synchronized(lock) {
            // removeAll drops every copy of the id, not just one.
            pendingIds.removeAll { it == requestId }
            // Runs inside the lock, so the emptiness check and the unbind happen together with
            // respect to add and remove.
            if (pendingIds.isEmpty()) {
                unbindService()
            }
        }
    }

    private suspend fun bindService() {
        // Collects the current state and any later changes; first() stops at the first emitted
        // Unit, so this returns once a bind is started or the service is already bound.
        stateFlow
            .transformWhile {
                when (it) {
                    BindingState.UNBOUND -> {
                        if (LogTag.DEBUG) Log.d(LogTag.TAG, "Binding next move controller service")
                        // Set before bind() so a caller arriving meanwhile sees BINDING and waits
                        // instead of binding a second time.
                        stateFlow.value = BindingState.BINDING
                        serviceBinder.bind(connectionCallback)
                        emit(Unit)
                        false
                    }

                    BindingState.BOUND -> {
                        if (LogTag.DEBUG) Log.d(LogTag.TAG, "Next move controller service bound.")
                        emit(Unit)
                        false
                    }

                    BindingState.BINDING -> {
                        if (LogTag.DEBUG) Log.d(LogTag.TAG, "Waiting next status - $it")
                        // Returning true keeps collecting until a callback moves the state to
                        // BOUND or UNBOUND.
                        true
                    }
                }
            }
            .first()
    }

    /**
     * Suspends until the state is BOUND or UNBOUND and returns true only for BOUND; it has no
     * timeout of its own, so it waits as long as the state stays BINDING.
     */
    private suspend fun awaitBoundState(): Boolean {
        val state =
            stateFlow
                .transformWhile {
                    val isSettled = listOf(BindingState.BOUND, BindingState.UNBOUND).contains(it)
                    if (isSettled) {
                        emit(it)
                    }
                    !isSettled
                }
                .first()

        return state == BindingState.BOUND
    }

    /** @return true if binding was successful, false otherwise */
    private suspend fun ensureBound(): Boolean {
        val successfullyBound =
            if (stateFlow.value != BindingState.BOUND) {
                bindService()
                awaitBoundState()
            } else {
                true
            }

        if (LogTag.DEBUG) Log.d(LogTag.TAG, "successfullyBound = $successfullyBound")

        return successfullyBound
    }

    private fun unbindService() {
        if (LogTag.DEBUG) Log.d(LogTag.TAG, "Unbinding next move controller service")

        serviceBinder.unbind()
        // If this runs while BINDING, onConnected later sees UNBOUND and unbinds the late
        // connection.
        stateFlow.value = BindingState.UNBOUND
    }

    private fun buildActionBundle(action: String): Bundle {
        val bundle = Bundle()
        bundle.putBoolean("isNeedL2", true)
        bundle.putStringArrayList("actions", arrayListOf(action))

        return bundle
    }

    /**
     * When the account fetch fails, the JSON carries only actionListSize; otherwise it also holds
     * the token (under two keys), realmId, email and requestPermission.
     */
    private suspend fun buildMetaDataJson(): String {
        val metadata = JSONObject()
        val account = accountManager.fetchAccount()
        if (account !is AccountResult.Success) {
            Log.e(
                LogTag.TAG,
                "could not get user token, metaData is built " +
                    "without token, realmId and email",
            )
            metadata.put("actionListSize", Int.MAX_VALUE)
            return metadata.toString()
        }
        val userAccountInfo = accountManager.fetchUserAccountInfo()
        metadata.put("token", account.sessionInfo.token)
        metadata.put("realmId", "com.example.app")
        metadata.put("tokens", account.sessionInfo.token)
        metadata.put("email", userAccountInfo.email)
        metadata.put("requestPermission", false)
        metadata.put("actionListSize", Int.MAX_VALUE)

        return metadata.toString()
    }

    /**
     * @return A list of L2 actions returned by the remote service for a given action id or an empty
     *   list if there were errors or the service returned nothing.
     */
    suspend fun requestL2Actions(action: String): List<ParsedAction> {
        if (LogTag.DEBUG) Log.d(LogTag.TAG, "Requesting L2 action for $action")
        // Held from before binding until the reply, so that another request's reply, arriving in
        // between, does not unbind the service this one is about to use.
        val placeholderId = -requestsStarted.incrementAndGet()
        addPendingId(placeholderId)

        return try { if (!ensureBound()) {
            emptyList()
        } else {
            val resultFlow =
                callbackFlow<List<ParsedAction>> {
                    val requestId =
                        serviceBinder.searchForNextMove(
                            "",
                            buildActionBundle(action),
                            ConfigJsonHandler { result -> trySend(result) },
                        )

                    // A returned id of 0 is treated as failure; the empty list is sent so that
                    // first() still completes.
                    if (requestId != 0L) {
                        addPendingId(requestId)
                    } else {
                        Log.e(LogTag.TAG, "Could not request L2 action for $action")
                        trySend(emptyList())
                    }

                    // Runs when first() cancels the flow after taking one value, removing the id
                    // and unbinding if it was the last one.
                    awaitClose { removePendingId(requestId) }
                }

            // timeout() collects through a rendezvous channel: the one-slot buffer keeps a reply
            // that arrives before it waits, instead of trySend dropping it.
            resultFlow
                .buffer(1)
                .timeout(REQUEST_TIMEOUT)
                .catch {
                    // A timeout after REQUEST_TIMEOUT, as well as any other exception from the
                    // flow, becomes an empty list.
                    Log.e(LogTag.TAG, "Flow exception.", it)
                    emit(emptyList())
                }
                .first()
        } } finally { removePendingId(placeholderId) }.also {
            if (LogTag.DEBUG) Log.d(LogTag.TAG, "Result for $action - $it")
        }
    }

    suspend fun fetchActionParams(actionId: String, actionMap: String): ParsedParameters? {
        // Held from before binding until the reply, as in requestL2Actions.
        val placeholderId = -requestsStarted.incrementAndGet()
        addPendingId(placeholderId)
        // Binding happens inside the flow, so it starts only when first() begins collecting; there
        // is no timeout, so this waits until the handler replies or null is sent.
        val resultFlow =
            callbackFlow<ParsedParameters?> {
                if (!ensureBound()) {
                    trySend(null)
                    // Keeps the channel open until first() takes the null and cancels the flow.
                    awaitClose()
                    return@callbackFlow
                }

                val requestId =
                    serviceBinder.getActionParams(
                        buildMetaDataJson(),
                        actionId,
                        actionMap,
                        StatusJsonHandler { response ->
                            if (LogTag.DEBUG) Log.d(LogTag.TAG, "getActionParams, response: $response")
                            trySend(response)
                        },
                    )

                if (requestId != 0L) {
                    addPendingId(requestId)
                } else {
                    Log.e(LogTag.TAG, "Could not request L2 action parameters")
                    trySend(null)
                }

                awaitClose { removePendingId(requestId) }
            }

        // Removing the placeholder after the reply may unbind the service if no other request is
        // pending.
        return try { resultFlow.first() } finally { removePendingId(placeholderId) }.also {
            if (LogTag.DEBUG) Log.d(LogTag.TAG, "Result for action parameters - $it")
        }
    }

    companion object {
        /**
         * Used only by requestL2Actions; fetchActionParams has no timeout.
         */
        private val REQUEST_TIMEOUT = 5.seconds
    }
}
