/*
 * Connects a caller to an AI core chatbot service over a messenger connection and passes the
 * service's replies back through a single registered callback. The caller binds first: binding
 * stores the callback and subscribes it to the connection's state stream. cancelTask,
 * queryTaskStatus and sendInput each wrap an InputData into a message whose replies are routed to
 * onResult and onError. If the binder is not alive, or sending throws, each of them schedules a
 * delayed error response instead. Results that need user approval reach the caller as a permission
 * request with a ready-to-launch intent, not as a plain result. Unbinding reports DISCONNECTED,
 * releases the connection and drops the state subscription.
 */
package com.motorola.aicore.sdk.chatbot

import io.reactivex.rxjava3.disposables.Disposable
import android.content.Context
import android.content.Intent
import android.util.Log
import com.motorola.aicore.apibridge.dataV1.DataContainer
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.chatbot.callback.ChatbotCallback
import com.motorola.aicore.sdk.chatbot.message.ChatbotMessagePreparing
import com.motorola.aicore.sdk.connection.AIConnectionState
import com.motorola.aicore.sdk.connection.AiCoreConnectionMessengerImpl
import com.motorola.aicore.sdk.core.log.Logger
import com.motorola.aicore.sdk.core.safety.scheduleErrorResponse
import com.motorola.aicore.sdk.model.AiStatus
import com.motorola.aicore.sdk.model.UseCase
import com.motorola.aicore.sdk.model.UseCaseResponseImpl
import com.motorola.aicore.sdk.provider.AiServiceDataProvider
import org.json.JSONObject

internal class ChatbotModel(
    private val context: Context
) {

    private val connection = AiCoreConnectionMessengerImpl(context)
    /**
     * Set only by bindToService. Until then every safe call on it does nothing, so results and
     * errors that arrive before binding are not delivered.
     */
    private var chatbotCallback: ChatbotCallback? = null
    /**
     * Holds the current state subscription. It is disposed on every rebind and on unbind, so at
     * most one subscription stays live.
     */
    private var connectObservable: Disposable? = null
    private val messagePreparing = ChatbotMessagePreparing()
    private val dataProvider = AiServiceDataProvider(context)

    /**
     * Reads the provider on every access rather than caching, so it always reflects the current
     * model status.
     */
    val status: AiStatus
        get() = dataProvider.getModelStatus(UseCase.CHATBOT).status

    // Builds the intent to launch for an approval request; the intent data sits either at the
    // top level or in the nested "aicoreInternal" object, depending on the message sub type.
    private fun obtainPermissionIntent(permissionInfo: String): Intent {
        val permissionInfoJsonObj = JSONObject(permissionInfo)
        // For ACTION_APPROVAL_REQUEST the whole original string becomes the extra. For
        // PERMISSION_REQUEST only the nested object's string does. Any other sub type reads the
        // nested object but still passes the whole string. Missing "flags" gives 0, while a
        // missing "msgSubType", "intent" or nested object makes org.json throw JSONException.
        if (permissionInfoJsonObj.getString("msgSubType") == UseCaseResponseImpl.ApprovalType().ACTION_APPROVAL_REQUEST) {
            return Intent(permissionInfoJsonObj.getString("intent")).apply {
                this.flags =
                    if (permissionInfoJsonObj.has("flags")) permissionInfoJsonObj.getInt(
                        "flags"
                    ) else 0
            }.putExtra("aicoreInternal", permissionInfo)
        } else if (permissionInfoJsonObj.getString("msgSubType") == UseCaseResponseImpl.ApprovalType().PERMISSION_REQUEST) {
            val permissionJsonObj = permissionInfoJsonObj.getJSONObject("aicoreInternal")
            return Intent(permissionJsonObj.getString("intent")).apply {
                this.flags =
                    if (permissionJsonObj.has("flags")) permissionJsonObj.getInt("flags") else 0
            }.putExtra("aicoreInternal", permissionJsonObj.toString())
        } else {
            val extraJsonObj = permissionInfoJsonObj.getJSONObject("aicoreInternal")
            return Intent(extraJsonObj.getString("intent")).apply {
                this.flags =
                    if (extraJsonObj.has("flags")) extraJsonObj.getInt("flags") else 0
            }.putExtra("aicoreInternal", permissionInfo)
        }
    }

    private fun onError(exception: Exception) {
        chatbotCallback?.onChatbotError(exception)
    }

    private fun onResult(result: OutputData?) {
        // A null result is ignored entirely.
        result?.let {
            // Only the first text entry is used as the permission payload. If data or text is null
            // or empty, nothing is delivered to the callback.
            if (it.status == UseCaseResponseImpl().USER_APPROVAL_NEEDED) {
                val permissionInfo =
                    it.data?.text?.firstOrNull()
                permissionInfo?.let { permission ->
                    chatbotCallback?.onPermissionRequest(
                        permissionInfo,
                        obtainPermissionIntent(permissionInfo)
                    )
                }
            } else {
                chatbotCallback?.onChatbotResult(it)
            }
        }
    }

    fun bindToService(
        callback: ChatbotCallback,
        instantLoad: Boolean = false,
        timeout: Int? = null
    ) {
        chatbotCallback = callback
        // The previous subscription is disposed before binding again, so an earlier callback stops
        // receiving state changes.
        connectObservable?.dispose()
        connection.bindToService(UseCase.CHATBOT.intent, instantLoad, timeout)
        // Errors from the state stream are logged and mapped to ERROR, so the caller always learns
        // the bind outcome through onBindResult.
        connectObservable = connection.state.subscribe({
            callback.onBindResult(it)
        }, {
            Log.w(Logger.tag, "SDK Exception on subscribe: ${it.message}")
            callback.onBindResult(AIConnectionState.ERROR)
        })
    }

    fun cancelTask(jobId: Long) {
        // A cancel carries only the command name and the job id, with an empty data container.
        val request = InputData(
            "cancelTask",
            jobId,
            DataContainer(listOf())
        )
        val message = messagePreparing.prepareChatbotMessage(
            request,
            onResult = ::onResult,
            onError = ::onError
        )
        val binder = connection.binder
        // The message is built before this check. If the binder is missing or dead, the failure is
        // delivered asynchronously through the same onResult and onError after a 200 ms delay,
        // together with the connection state.
        if (binder?.binder?.isBinderAlive != true) {
            Log.w(
                Logger.tag,
                "SDK -  Invalid connection : jobId: $jobId, " + "messenger is null? = ${binder == null}, connection state = ${connection.state.value}, binder is alive = ${binder?.binder?.isBinderAlive}"
            )
            scheduleErrorResponse(
                jobId, ::onResult, 200L,
                ::onError, connection.state, null
            )
        } else {
            try {
                connection.binder?.send(message)
            } catch (e: Exception) {
                // Send exceptions take the same delayed path as a dead binder, with the exception
                // passed along so it can be reported.
                scheduleErrorResponse(
                    jobId, ::onResult, 200L,
                    ::onError, connection.state, e
                )
            }
        }
    }

    fun queryTaskStatus(jobId: Long) {
        // Same flow as cancelTask, except that the command name is "queryTaskStatus".
        val request = InputData(
            "queryTaskStatus",
            jobId,
            DataContainer(listOf())
        )
        val message = messagePreparing.prepareChatbotMessage(
            request, onResult = ::onResult, onError = ::onError
        )
        val binder = connection.binder
        if (binder?.binder?.isBinderAlive != true) {
            Log.w(
                Logger.tag, "SDK -  Invalid connection : jobId: $jobId, " + "messenger is null? = ${binder == null}," + " connection state = ${connection.state.value}," + " binder is alive = ${binder?.binder?.isBinderAlive}"
            )
            scheduleErrorResponse(
                jobId, ::onResult, 200L,
                ::onError, connection.state, null
            )
        } else {
            try {
                connection.binder?.send(message)
            } catch (e: Exception) {
                scheduleErrorResponse(
                    jobId, ::onResult, 200L,
                    ::onError, connection.state, e
                )
            }
        }
    }

    fun sendInput(content: InputData): Long {
        // A jobId of -1 means the caller wants a new id from the data provider. Any other value is
        // kept as given. The copy carries the chosen id into the message without changing the
        // caller's InputData.
        val jobId: Long = if (content.jobId == -1L) {
            dataProvider.getNewJobId()
        } else {
            content.jobId
        }
        val message = messagePreparing.prepareChatbotMessage(
            content.copy(jobId = jobId),
            onResult = ::onResult,
            onError = ::onError
        )
        val binder = connection.binder
        if (binder?.binder?.isBinderAlive != true) {
            Log.w(
                Logger.tag, "SDK -  Invalid connection : jobId: $jobId, " + "messenger is null? = ${binder == null}, connection state = ${connection.state.value}, " + "binder is alive = ${binder?.binder?.isBinderAlive}"
            )
            scheduleErrorResponse(
                jobId, ::onResult, 200L,
                ::onError, connection.state, null
            )
        } else {
            try {
                connection.binder?.send(message)
            } catch (e: Exception) {
                scheduleErrorResponse(
                    jobId, ::onResult, 200L,
                    ::onError, connection.state, e
                )
            }
        }
        // The id is returned even when sending failed; in that case the error arrives later
        // through the callback under this same id.
        return jobId
    }

    fun unbindFromService() {
        // DISCONNECTED is reported directly before the subscription is disposed, so the callback
        // gets it regardless of what the state stream emits.
        chatbotCallback?.onBindResult(AIConnectionState.DISCONNECTED)
        connection.unbindFromService()
        connectObservable?.dispose()
    }

    companion object {
        private val TAG = ChatbotModel::class.simpleName
    }
}
