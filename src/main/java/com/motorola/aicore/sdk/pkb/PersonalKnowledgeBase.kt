/*
 * Lets a client bind to a remote service for the Pkb use case and send it save, get, delete,
 * delete-all and debug requests as messages, each tagged with a new job id that the caller gets
 * back at once. Replies come back through onPkbDataResult and onError to the PkbCallback given to
 * bindToService, so that method must run first or every reply is dropped. Requests that carry data
 * first pass through prepareDataFromContainer, which wraps the caller's JSON with the three
 * identity fields set by setLenovoIdToken. If the binder is missing, dead or fails to send,
 * scheduleErrorResponse is called instead, and the job id is still returned.
 */
package com.motorola.aicore.sdk.pkb

import io.reactivex.rxjava3.disposables.Disposable
import android.content.Context
import android.util.Log
import io.reactivex.rxjava3.functions.Consumer
import com.motorola.aicore.apibridge.dataV1.DataContainer
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState
import com.motorola.aicore.sdk.connection.AiCoreConnectionMessengerImpl
import com.motorola.aicore.sdk.core.log.Logger
import com.motorola.aicore.sdk.core.safety.scheduleErrorResponse
import com.motorola.aicore.sdk.model.AiStatus
import com.motorola.aicore.sdk.model.UseCase
import com.motorola.aicore.sdk.pkb.callback.PkbCallback
import com.motorola.aicore.sdk.pkb.message.PkbMessagePreparing
import com.motorola.aicore.sdk.provider.AiServiceDataProvider
import org.json.JSONObject

/**
 * Pkb (Personal Knowledge Base) Use Case
 *
 * This class implements the client side orchestration for the Pkb Use Case.
 */
class PersonalKnowledgeBase(context: Context) {

    /**
     * Null until bindToService runs; the safe calls in onPkbDataResult and onError then drop
     * results and errors without notice.
     */
    private var pkbCallback: PkbCallback? = null
    private val connection = AiCoreConnectionMessengerImpl(context)
    private val messagePreparing = PkbMessagePreparing()
    private val dataProvider = AiServiceDataProvider(context)

    /**
     * The one live subscription to connection state; it is disposed before each rebind and on
     * unbind, so state changes never reach more than one callback.
     */
    private var connectObservable: Disposable? = null
    /**
     * These three fields start empty and are read each time a payload is built, so they must be
     * set before the request they should go with.
     */
    private var lenovoIdToken: String = ""
    private var lenovoRealmId: String = ""
    private var lenovoIdEmail: String = ""

    /**
     * A null reply is turned into an error, so the callback's onResult only ever gets non-null
     * data.
     */
    private fun onPkbDataResult(data: OutputData?) {
        if(data == null) {
            onError(Exception("failed to get output data on result"))
        }
        else {
            pkbCallback?.onResult(data)
        }
    }

    private fun onError(exception: Exception) {
        pkbCallback?.onError(exception)
    }

    /**
     * Only the first text entry is used, and any later entries are dropped. It must parse as a
     * JSON object, or the JSONObject constructor throws. Null or empty text throws
     * IllegalArgumentException. Both throws reach the caller directly, not the callback. For
     * example, text ["{\"a\":1}"] gives {"version":"1", the three identity fields,
     * "clientData":{"a":1}}.
     */
    private fun prepareDataFromContainer(data: DataContainer): JSONObject {
        data.text?.let {
            val clientData = it.firstOrNull()
            if (clientData != null) {
                val pkbData = JSONObject()
                pkbData.put("version", "1")
                pkbData.put("lenovoIdToken", lenovoIdToken)
                pkbData.put("lenovoRealmId", lenovoRealmId)
                pkbData.put("lenovoIdEmail", lenovoIdEmail)
                pkbData.put("clientData", JSONObject(clientData))
                return pkbData
            }
        }
        throw IllegalArgumentException("not valid json")
    }

    /**
     * The callback is stored before binding, so replies to requests sent right after binding have
     * somewhere to go. An error in the state stream is logged and reported as ERROR rather than
     * thrown.
     */
    fun bindToService(callback: PkbCallback, instantLoad: Boolean = false, timeout: Int? = null) {
        pkbCallback = callback
        connection.bindToService(UseCase.PKB.intent, instantLoad, timeout)
        connectObservable?.dispose()
        connectObservable = connection.state.subscribe(
            Consumer<AIConnectionState> { state -> callback.onBindResult(state) },
            Consumer<Throwable> { e -> Log.w(
                Logger.tag,"SDK Exception on subscribe: ${e.message}"); callback.onBindResult(AIConnectionState.ERROR)  }
        )
    }

    /**
     * Sends no DataContainer, so neither the identity fields nor any client data go with this
     * request.
     */
    fun deleteAllPkbData(): Long {
        val jobId = dataProvider.getNewJobId()
        val pkbDataMsg = messagePreparing.preparePkbDataMessage(
            ::onPkbDataResult, InputData("deleteAllPkbData", jobId), ::onError)

        val messenger = connection.binder
        val state = connection.state
        // Send only while the service binder is alive, otherwise report the error asynchronously
        if (messenger != null && messenger.binder?.isBinderAlive == true) {
            try {
                // The binder is read again here instead of reusing messenger. A send that throws
                // is passed to scheduleErrorResponse along with the exception, and the job id is
                // still returned.
                connection.binder?.send(pkbDataMsg)
            } catch (exception: Exception) {
                scheduleErrorResponse(jobId, ::onPkbDataResult, 200L,
                    ::onError, state, exception)
            }
            return jobId
        }
        Log.w(Logger.tag, "SDK -  Invalid connection : jobId: $jobId, messenger is null? = ${messenger == null}" +
                ", connection state = ${state.value}, binder is alive = ${messenger?.binder?.isBinderAlive}")
        scheduleErrorResponse(jobId, ::onPkbDataResult, 200L,
            ::onError, state, null)
        return jobId
    }

    fun deletePkbData(data: DataContainer): Long {
        val jobId = dataProvider.getNewJobId()
        // The copy keeps the container's other fields and swaps its text for a single string
        // holding the wrapped JSON. A bad input throws before any message is built.
        val dataContainer = data.copy(text = listOf(prepareDataFromContainer(data).toString()))

        val pkbDataMsg = messagePreparing.preparePkbDataMessage(
            ::onPkbDataResult, InputData("deletePkbData", jobId, dataContainer), ::onError)

        val messenger = connection.binder
        val state = connection.state
        if (messenger != null && messenger.binder?.isBinderAlive == true) {
            try {
                connection.binder?.send(pkbDataMsg)
            } catch (exception: Exception) {
                scheduleErrorResponse(jobId, ::onPkbDataResult, 200L,
                    ::onError, state, exception)
            }
            return jobId
        }
        Log.w(Logger.tag, "SDK -  Invalid connection : jobId: $jobId, messenger is null? = ${messenger == null}" +
                ", connection state = ${state.value}, binder is alive = ${messenger?.binder?.isBinderAlive}")
        scheduleErrorResponse(jobId, ::onPkbDataResult, 200L,
            ::onError, state, null)
        return jobId
    }

    fun getPkbData(data: DataContainer): Long {
        val jobId = dataProvider.getNewJobId()
        // Same wrapping as deletePkbData, so a get request also carries the identity fields.
        val dataContainer = data.copy(text = listOf(prepareDataFromContainer(data).toString()))

        val pkbDataMsg = messagePreparing.preparePkbDataMessage(
            ::onPkbDataResult, InputData("getPkbData", jobId, dataContainer), ::onError)

        val messenger = connection.binder
        val state = connection.state
        if (messenger != null && messenger.binder?.isBinderAlive == true) {
            try {
                connection.binder?.send(pkbDataMsg)
            } catch (exception: Exception) {
                scheduleErrorResponse(jobId, ::onPkbDataResult, 200L,
                    ::onError, state, exception)
            }
            return jobId
        }
        Log.w(Logger.tag, "SDK -  Invalid connection : jobId: $jobId, messenger is null? = ${messenger == null}" +
                ", connection state = ${state.value}, binder is alive = ${messenger?.binder?.isBinderAlive}")
        scheduleErrorResponse(jobId, ::onPkbDataResult, 200L,
            ::onError, state, null)
        return jobId
    }

    /**
     * getStatus, getVersion and isLoginRequired ask the data provider and send no message on the
     * service connection.
     */
    fun getStatus(): AiStatus {
        val statusInfo = dataProvider.getModelStatus(UseCase.PKB)
        return statusInfo.status
    }

    fun getVersion(): String {
        val useCaseInfo = dataProvider.getUseCaseInfo(UseCase.PKB)
        return useCaseInfo.version
    }

    fun isLoginRequired(): Boolean {
        val useCaseInfo = dataProvider.getUseCaseInfo(UseCase.PKB)
        return useCaseInfo.loginRequired
    }

    fun savePkbData(data: DataContainer): Long {
        val jobId = dataProvider.getNewJobId()
        // The wrapping runs on every save, so each saved item carries the identity fields as they
        // stand at the moment of the call.
        val dataContainer = data.copy(text = listOf(prepareDataFromContainer(data).toString()))

        val pkbDataMsg = messagePreparing.preparePkbDataMessage(
            ::onPkbDataResult, InputData("savePkbData", jobId, dataContainer), ::onError)
        val messenger = connection.binder
        val state = connection.state
        if (messenger != null && messenger.binder?.isBinderAlive == true) {
            try {
                connection.binder?.send(pkbDataMsg)
            } catch (exception: Exception) {
                scheduleErrorResponse(jobId, ::onPkbDataResult, 200L,
                    ::onError, state, exception)
            }
            return jobId
        }
        Log.w(Logger.tag, "SDK -  Invalid connection : jobId: $jobId, messenger is null? = ${messenger == null}" +
                ", connection state = ${state.value}, binder is alive = ${messenger?.binder?.isBinderAlive}")
        scheduleErrorResponse(jobId, ::onPkbDataResult, 200L,
            ::onError, state, null)
        return jobId
    }

    /**
     * The command string is sent as the operation name as given, and data goes out unchanged,
     * without the JSON wrapping or identity fields.
     */
    fun sendDebugCommand(command: String, data: DataContainer) : Long {
        val jobId = dataProvider.getNewJobId()

        val pkbDataMsg = messagePreparing.preparePkbDataMessage(
            ::onPkbDataResult, InputData(command, jobId, data), onError = ::onError)

        val messenger = connection.binder
        val state = connection.state
        if (messenger != null && messenger.binder?.isBinderAlive == true) {
            try {
                connection.binder?.send(pkbDataMsg)
            } catch (exception: Exception) {
                scheduleErrorResponse(jobId, ::onPkbDataResult, 200L,
                    ::onError, state, exception)
            }
            return jobId
        }
        Log.w(Logger.tag, "SDK -  Invalid connection : jobId: $jobId, messenger is null? = ${messenger == null}" +
                ", connection state = ${state.value}, binder is alive = ${messenger?.binder?.isBinderAlive}")
        // As in the other request methods, the null passed here marks a request that was never
        // sent, while the catch branch passes the exception that was thrown.
        scheduleErrorResponse(jobId, ::onPkbDataResult, 200L,
            ::onError, state, null)
        return jobId
    }

    /**
     * Only affects payloads built after this call, since prepareDataFromContainer reads the fields
     * each time it runs.
     */
    fun setLenovoIdToken(token: String, realmId: String, email: String) {
        lenovoIdToken = token
        lenovoRealmId = realmId
        lenovoIdEmail = email
    }

    /**
     * DISCONNECTED is sent to the callback before unbinding, so it arrives even though disposing
     * the subscription then stops all later state updates. The callback itself is kept after
     * unbinding.
     */
    fun unbindFromService() {
        pkbCallback?.onBindResult(AIConnectionState.DISCONNECTED)
        connection.unbindFromService()
        connectObservable?.dispose()
    }
}
