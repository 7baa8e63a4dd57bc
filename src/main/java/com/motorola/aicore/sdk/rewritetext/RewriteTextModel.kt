/*
 * Client for the service's rewrite-text use case. bindToService stores the callback and relays
 * connection state to it. Each request method packs its arguments and the stored token, realm and
 * email into a JSON string, tags it with an operation name and a new job id, and sends it over the
 * bound messenger. Replies come back through onResult and onError to that callback. Requests made
 * before a live binder exists are not sent, and an error response is scheduled instead.
 */
package com.motorola.aicore.sdk.rewritetext

import android.content.Context
import io.reactivex.rxjava3.disposables.Disposable
import android.content.Intent
import android.util.Log
import com.motorola.aicore.apibridge.dataV1.DataContainer
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState
import com.motorola.aicore.sdk.connection.AiCoreConnectionMessengerImpl
import com.motorola.aicore.sdk.core.log.Logger
import com.motorola.aicore.sdk.core.safety.scheduleErrorResponse
import com.motorola.aicore.sdk.model.AiStatus
import com.motorola.aicore.sdk.model.UseCase
import com.motorola.aicore.sdk.model.UseCaseResponseImpl
import com.motorola.aicore.sdk.provider.AiServiceDataProvider
import com.motorola.aicore.sdk.rewritetext.callback.RewriteTextCallback
import com.motorola.aicore.sdk.rewritetext.message.RewriteTextMessagePreparing
import org.json.JSONArray
import org.json.JSONObject

class RewriteTextModel(context: Context) {

    /**
     * Owns the binding. Its state stream feeds bindToService, and its binder is the channel that
     * safeSendMessage writes to.
     */
    private val connection = AiCoreConnectionMessengerImpl(context)
    private val messagePreparing = RewriteTextMessagePreparing()
    /**
     * Stays null until bindToService runs. While it is null, replies, errors and permission
     * requests are dropped.
     */
    private var rewriteTextCallback: RewriteTextCallback? = null
    /**
     * Holds the subscription to connection state so a later bind or unbind can dispose it.
     */
    private var connectObservable: Disposable? = null

    private val dataProvider:AiServiceDataProvider = AiServiceDataProvider(context)
    /**
     * These stay empty strings until setLenovoIdToken is called, and requests still send them as
     * empty strings.
     */
    private var lenovoIdToken = ""
    private var lenovoRealmId = ""
    private var lenovoIdEmail = ""

    fun bindToService(callback: RewriteTextCallback, instantLoad: Boolean = false,
                      timeout: Int? = null) {
        this.rewriteTextCallback = callback
        connection.bindToService(UseCase.REWRITE_TEXT.intent, instantLoad, timeout)
        // Disposes the earlier subscription before subscribing again, so a repeated bind does not
        // also deliver state to the old callback.
        connectObservable?.dispose()
        connectObservable = connection.state.subscribe(
                {
                    callback.onBindResult(it)
                },
                {
                    Log.w(Logger.tag, "SDK Exception on subscribe: ${it.message}")
                    callback.onBindResult(AIConnectionState.ERROR)
                })
    }

    fun setLenovoIdToken(token: String, realmId: String, email: String) {
        this.lenovoIdToken = token
        this.lenovoRealmId = realmId
        this.lenovoIdEmail = email
    }

    /**
     * Returns the job id at once. The answer arrives later through the callback, so this id is the
     * only handle the caller has.
     */
    fun rewriteText(text: String, style: String, length: String, creativity: Float = 0.0f, languageCode: String? = "und"): Long {

        val jobId = dataProvider.getNewJobId()

        // Android's JSONObject.put removes the key when the value is null, so a null languageCode
        // leaves the key out, while the default sends "und".
        val jsonObject = JSONObject()
        jsonObject.put("languageCode",languageCode)
        jsonObject.put("text", text)
        jsonObject.put("style", style)
        jsonObject.put("length", length)
        jsonObject.put("creativity", creativity)
        jsonObject.put("lenovoIdToken", lenovoIdToken)
        jsonObject.put("lenovoRealmId", lenovoRealmId)
        jsonObject.put("lenovoIdEmail", lenovoIdEmail)
        // The whole request travels as one serialized JSON string inside a single-element list.
        val inputData = DataContainer(listOf(jsonObject.toString()))

        // The operation name travels in InputData's version slot, not inside the JSON.
        val version  = "REWRITE"
        val data = InputData(version, jobId, inputData)

        safeSendMessage(data, jobId)
        return jobId
    }

    /**
     * Same flow as rewriteText, but with a summarizationType key. Style and length default to
     * "default".
     */
    fun summarizeText(text: String, summarizationType: String, style: String = "default", length: String = "default",
                      creativity: Float = 0.0f, languageCode: String? = "und"): Long {

        val jobId = dataProvider.getNewJobId()

        val jsonObject = JSONObject()
        jsonObject.put("languageCode",languageCode)
        jsonObject.put("text", text)
        jsonObject.put("summarizationType", summarizationType)
        jsonObject.put("style", style)
        jsonObject.put("creativity", creativity)
        jsonObject.put("length", length)
        jsonObject.put("lenovoIdToken", lenovoIdToken)
        jsonObject.put("lenovoRealmId", lenovoRealmId)
        jsonObject.put("lenovoIdEmail", lenovoIdEmail)
        val inputData = DataContainer(listOf(jsonObject.toString()))

        val version  = "SUMMARIZATION"
        val data = InputData(version, jobId, inputData)

        safeSendMessage(data, jobId)
        return jobId
    }

    /**
     * The text goes under "userPrompt" rather than "text", and a tone key is added.
     */
    fun createText(userPrompt: String, style: String, tone: String = "default", length: String = "default",
                      creativity: Float = 0.0f, languageCode: String? = "und"): Long {

        val jobId = dataProvider.getNewJobId()

        val jsonObject = JSONObject()
        jsonObject.put("languageCode",languageCode)
        jsonObject.put("userPrompt", userPrompt)
        jsonObject.put("tone", tone)
        jsonObject.put("style", style)
        jsonObject.put("creativity", creativity)
        jsonObject.put("length", length)
        jsonObject.put("lenovoIdToken", lenovoIdToken)
        jsonObject.put("lenovoRealmId", lenovoRealmId)
        jsonObject.put("lenovoIdEmail", lenovoIdEmail)
        val inputData = DataContainer(listOf(jsonObject.toString()))

        val version  = "CREATE_TEXT"
        val data = InputData(version, jobId, inputData)

        safeSendMessage(data, jobId)
        return jobId
    }

    /**
     * Sends no text key. The chat history is nested as a JSON array under the snake_case key
     * "chat_history".
     */
    fun generateReply(chatHistory: JSONArray, style: String = "default", length: String = "default",
                      creativity: Float = 0.0f, languageCode: String? = "und"): Long {

        val jobId = dataProvider.getNewJobId()

        val jsonObject = JSONObject()
        jsonObject.put("languageCode",languageCode)
        jsonObject.put("style", style)
        jsonObject.put("length", length)
        jsonObject.put("creativity", creativity)
        jsonObject.put("chat_history", chatHistory)
        jsonObject.put("lenovoIdToken", lenovoIdToken)
        jsonObject.put("lenovoRealmId", lenovoRealmId)
        jsonObject.put("lenovoIdEmail", lenovoIdEmail)
        val inputData = DataContainer(listOf(jsonObject.toString()))

        val version  = "REPLY"
        val data = InputData(version, jobId, inputData)

        safeSendMessage(data, jobId)
        return jobId
    }

    /**
     * Reads the status synchronously from the data provider, without messaging the service.
     */
    fun getStatus(): AiStatus {
        val status = dataProvider.getModelStatus(UseCase.REWRITE_TEXT).status
        if (Logger.DEBUG) Log.d(Logger.tag,"Status: $status")
        return status
    }

    /**
     * Sends no credentials. The payload holds only a fixed format version "1" and the language
     * code.
     */
    fun startModelDownload(languageCode: String): Long {

        val jobId = dataProvider.getNewJobId()

        val jsonObject = JSONObject()
        jsonObject.put("version", "1")
        jsonObject.put("languageCode", languageCode)
        val inputData = DataContainer(listOf(jsonObject.toString()))

        val version  = "CMD_START_MODEL_DOWNLOAD"
        val data = InputData(version, jobId, inputData)
        safeSendMessage(data, jobId)
        return jobId
    }

    /**
     * The return value is the job id, not the status. The answer to CMD_IS_LOCAL_MODEL_SUPPORTED
     * arrives through the callback.
     */
    fun getLocalModelStatus(languageCode: String): Long {

        val jobId = dataProvider.getNewJobId()

        val jsonObject = JSONObject()
        jsonObject.put("version", "1")
        jsonObject.put("languageCode", languageCode)
        val inputData = DataContainer(listOf(jsonObject.toString()))

        val version  = "CMD_IS_LOCAL_MODEL_SUPPORTED"
        val data = InputData(version, jobId, inputData)
        safeSendMessage(data, jobId)
        return jobId
    }

    /**
     * Carries only the credentials and the format version, with no use-case arguments.
     */
    fun getUsageInformation():Long {

        val jobId = dataProvider.getNewJobId()

        val jsonObject = JSONObject()
        jsonObject.put("version", "1")
        jsonObject.put("lenovoIdToken", lenovoIdToken)
        jsonObject.put("lenovoRealmId", lenovoRealmId)
        jsonObject.put("lenovoIdEmail", lenovoIdEmail)
        val inputData = DataContainer(listOf(jsonObject.toString()))
        val version = "GET_USECASE_USAGE"
        val data = InputData(version, jobId, inputData)

        safeSendMessage(data, jobId)
        return jobId

    }

    /**
     * Synchronous lookup through the data provider for the REWRITE_TEXT use case.
     */
    fun isLoginRequired():Boolean {
        return dataProvider.getUseCaseInfo(UseCase.REWRITE_TEXT).loginRequired
    }

    fun unbindFromService() {
        // Notifies DISCONNECTED before unbinding. The callback is not cleared afterwards, so
        // scheduled error responses that arrive later still reach it.
        rewriteTextCallback?.onBindResult(AIConnectionState.DISCONNECTED)
        connection.unbindFromService()
        connectObservable?.dispose()
    }

    // Sends the message only over a live binder; otherwise, or on a send failure, an error response is scheduled.
    private fun safeSendMessage(data: InputData, jobId: Long) {
        val clientMessenger = connection.binder
        // These function references let scheduleErrorResponse deliver a failure through the same
        // paths as a real reply.
        val onResultFunction :  (OutputData) -> Unit = this::onResult
        val onErrorFunction : kotlin.reflect.KFunction1<Exception, Unit> = this::onError
        val state = connection.state

        // Requires a messenger, a binder inside it, and that binder to be alive. A messenger whose
        // remote process has died falls to the else branch.
        if (clientMessenger != null && clientMessenger.binder != null && clientMessenger.binder.isBinderAlive) {
            try {
                // Passes onResult and onError into the prepared message so the reply is routed
                // back to this instance. Any exception thrown by preparing or sending is caught
                // below.
                connection.binder?.send(messagePreparing.prepareMessage(data, this::onResult, this::onError))
            } catch (ex: Exception) {
                scheduleErrorResponse(jobId, onResultFunction, 200L, onErrorFunction, state, ex)
            }
        } else {
            // Logs which check failed, along with the current connection state, before scheduling
            // the error response.
            Log.w(Logger.tag, "SDK - " + " Invalid connection : jobId: ${jobId}, " +
                    "messenger is null? = ${clientMessenger == null}, " +
                    "connection state = ${state.value}, " +
                    "binder is alive = ${clientMessenger?.binder?.isBinderAlive}")
            scheduleErrorResponse(jobId, onResultFunction, 200L, onErrorFunction, state, null)
        }
    }

    // Builds the intent the client starts to ask the user for approval or permission.
    private fun obtainPermissionIntent(permissionData: String): Intent {
        // Picks the intent action from msgSubType. For ACTION_APPROVAL_REQUEST, the action and
        // flags are top-level and the whole payload becomes the extra. For PERMISSION_REQUEST,
        // they come from the nested aicoreInternal object and only that object becomes the extra.
        // Any other subtype reads the nested object but attaches the whole payload. A missing
        // msgSubType, intent or aicoreInternal key makes org.json throw a JSONException.
        val response = JSONObject(permissionData)
        if (response.getString("msgSubType") == UseCaseResponseImpl.ApprovalType().ACTION_APPROVAL_REQUEST) {
            val permissionIntent = Intent(response.getString("intent"))
            // When no flags key is present, the flags fall back to 0.
            permissionIntent.flags = if (response.has("flags")) response.getInt("flags") else 0
            permissionIntent.putExtra("aicoreInternal", permissionData)
            return permissionIntent
        } else if (response.getString("msgSubType") == UseCaseResponseImpl.ApprovalType().PERMISSION_REQUEST) {
            val internalValues = response.getJSONObject("aicoreInternal")
            val permissionIntent = Intent(internalValues.getString("intent"))
            permissionIntent.flags = if (internalValues.has("flags")) internalValues.getInt("flags") else 0
            permissionIntent.putExtra("aicoreInternal", internalValues.toString())
            return permissionIntent
        } else {
            val internalValues = response.getJSONObject("aicoreInternal")
            val permissionIntent = Intent(internalValues.getString("intent"))
            permissionIntent.flags = if (internalValues.has("flags")) internalValues.getInt("flags") else 0
            permissionIntent.putExtra("aicoreInternal", permissionData)
            return permissionIntent
        }
    }

    private fun onResult(output: OutputData?) {
        // A null output fails this comparison and falls to the else branch, so the callback
        // receives onResult(null).
        if (output?.status == UseCaseResponseImpl().USER_APPROVAL_NEEDED) {
            // The first text entry is the permission JSON. If there is none, an approval-needed
            // reply reaches the callback in no form at all.
            val permissions = output.data?.text?.firstOrNull()
            if (permissions != null) {
                rewriteTextCallback?.onPermissionRequest(permissions, obtainPermissionIntent(permissions))
            }
        } else {
            rewriteTextCallback?.onResult(output)
        }
    }

    private fun onError(error: Exception) {
        // Reports both send failures and scheduled error responses, and does nothing when no
        // callback is bound.
        rewriteTextCallback?.onRewriteTextError(error)
    }

}
