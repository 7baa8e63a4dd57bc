package com.motorola.aicore.sdk.globalsearch

import io.reactivex.rxjava3.disposables.Disposable
import android.content.Context
import android.content.Intent
import android.os.Message
import android.util.Log
import com.motorola.aicore.apibridge.dataV1.DataContainer
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState
import com.motorola.aicore.sdk.connection.AiCoreConnectionMessengerImpl
import com.motorola.aicore.sdk.core.log.Logger
import com.motorola.aicore.sdk.core.safety.scheduleErrorResponse
import com.motorola.aicore.sdk.globalsearch.callback.GlobalSearchBrokerCallback
import com.motorola.aicore.sdk.globalsearch.message.GlobalSearchBrokerMessagePreparing
import com.motorola.aicore.sdk.model.AiStatus
import com.motorola.aicore.sdk.model.UseCase
import com.motorola.aicore.sdk.provider.AiServiceDataProvider
import org.json.JSONArray
import org.json.JSONObject

/**
 * All requests return a job id from dataProvider at once. Replies and errors arrive later through
 * the callback given to bindToService.
 */
class GlobalSearchBroker(context: Context) {

    /**
     * GlobalSearchBrokerCallback callback member
     */
    private var globalSearchBrokerCallback: GlobalSearchBrokerCallback? = null

    /**
     *  AiCoreConnectionMessengerImpl member
     */
    private val connection = AiCoreConnectionMessengerImpl(context)

    /**
     * Global Search Broker Message Preparing member
     */
    private val messagePreparing = GlobalSearchBrokerMessagePreparing()

    /**
     * Connection Observable
     */
    private var connectObservable: Disposable? = null

    /**
     * AI Service Data Provider member
     */
    private val dataProvider = AiServiceDataProvider(context)

    /**
     * Id token member
     */
    private var lenovoIdToken: String = ""

    /**
     * Realm id member
     */
    private var lenovoRealmId: String = ""

    /**
     * Email id member
     */
    private var lenovoIdEmail: String = ""

    /**
     * PERMISSION_REQUEST is the status onResult compares against to route a reply to
     * onPermissionRequest instead of onGlobalSearchResult.
     */
    private companion object {
        /**
         * Permission Required status field
         * For Global Search
         */
        @Deprecated("Internal client to AI Core.")
        const val PERMISSION_REQUEST = "permission_request"
    }

    /**
     * Obtain intent for Permission request
     *
     * @param permissionStr : String
     *
     * @return  : Intent
     */
    private fun obtainPermissionIntent(permissionStr: String): Intent {
        // The payload must hold an "aicoreInternal" object whose "intent" string becomes the
        // Intent action. The whole object is re-serialized into an extra of the same name. A
        // missing key throws JSONException, which onResult catches.
        val aicoreInternalIntentJson = JSONObject(permissionStr).getJSONObject("aicoreInternal")
        val intentFromJson = Intent(aicoreInternalIntentJson.getString("intent"))
        intentFromJson.putExtra("aicoreInternal", aicoreInternalIntentJson.toString())
        return intentFromJson
    }


    /**
     * On Error
     *
     * @param error : Exception
     */
    private fun onError(error: Exception) {
        globalSearchBrokerCallback?.onGlobalSearchError(error)
    }

    /**
     * On result
     *
     * @param payload : OutputData
     */
    private fun onResult(payload: OutputData?) {
        // A null payload has a null status, so it falls through to onGlobalSearchResult(null)
        // rather than the permission branch.
        if (payload?.status == PERMISSION_REQUEST) {
            try {
                // A permission status with no text returns without calling any callback, so the
                // caller gets neither a permission request nor an error for this job.
                val payloadString = payload.data?.text?.firstOrNull() ?: return
                val permissionRequintIntent = obtainPermissionIntent(payloadString)
                globalSearchBrokerCallback?.onPermissionRequest(payloadString, permissionRequintIntent)
            } catch (e: Exception) {
                // Parse failures are only logged; onGlobalSearchError is not called for them.
                Log.e(Logger.tag, "Unable to parse result $e")
            }

        } else {
            globalSearchBrokerCallback?.onGlobalSearchResult(payload)
        }
    }

    /**
     * Sends [message] while the binder is alive and returns [jobId]. A null messenger, a null
     * binder and a dead binder all fail the check, because only an explicit true passes; then, as
     * when send throws, the failure is handed to scheduleErrorResponse with the same id, so
     * callers match errors to requests by job id.
     */
    private fun sendOrScheduleError(jobId: Long, message: Message): Long {
        val messenger = connection.binder
        val state = connection.state
        if (messenger?.binder?.isBinderAlive != true) {
            Log.w(
                Logger.tag,
                "SDK -  Invalid connection : jobId: $jobId, messenger is null? = ${messenger == null}, connection state = ${state.value}, binder is alive = ${messenger?.binder?.isBinderAlive}"
            )
            scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, state, null)
            return jobId
        }
        return try {
            connection.binder?.send(message)
            jobId
        } catch (e: Exception) {
            scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, state, e)
            jobId
        }
    }

    /**
     *  To bind to backend service
     *
     * @param callback : GlobalSearchBrokerCallback
     * @param instantLoad : Boolean
     * @param timeout: Int?
     */
    fun bindToService(callback: GlobalSearchBrokerCallback, instantLoad: Boolean = false, timeout: Int? = null) {
        // The callback is stored before binding so that onResult and onError can reach it as soon
        // as messages arrive.
        globalSearchBrokerCallback = callback
        connection.bindToService(UseCase.GLOBAL_SEARCH.intent, instantLoad, timeout)
        // Each call disposes and replaces the stored subscription. unbindFromService disposes the
        // latest one.
        connectObservable?.dispose()
        connectObservable = connection.state.subscribe(
            { state -> callback.onBindResult(state) },
            { exception ->
                Log.w(Logger.tag, "SDK Exception on subscribe: ${exception.message}")
                // A failure of the state stream itself is reported as an ERROR bind result rather
                // than thrown.
                callback.onBindResult(AIConnectionState.ERROR)
            }
        )
    }

    /**
     * To Unbind from backend service
     */
    fun unbindFromService() {
        // DISCONNECTED is reported before unbinding and disposing, so the callback still receives
        // it. The callback reference is kept after unbinding.
        globalSearchBrokerCallback?.onBindResult(AIConnectionState.DISCONNECTED)
        connection.unbindFromService()
        connectObservable?.dispose()
    }

    /**
     * Get UseCase status
     *
     * @return AiStatus : status
     */
    fun getStatus(): AiStatus {
        return dataProvider.getModelStatus(UseCase.GLOBAL_SEARCH).status
    }

    /**
     * Get available language Codes
     *
     * @return Long : job Id
     */
    fun getAvailableLanguageCodes(): Long {
        val jobId = dataProvider.getNewJobId()
        val inputPayload = InputData("GET_AVAILABLE_LANGUAGES", jobId)
        val message = messagePreparing.prepareGlobalSearchMessage(inputPayload, ::onResult, ::onError)
        return sendOrScheduleError(jobId, message)
    }

    /**
     * Get Version
     *
     * @return String : version
     */
    fun getVersion(): String {
        return dataProvider.getUseCaseInfo(UseCase.GLOBAL_SEARCH).version
    }

    /**
     * Is login required
     *
     * @return Boolean : is login required
     */
    fun isLoginRequired(): Boolean {
        return dataProvider.getUseCaseInfo(UseCase.GLOBAL_SEARCH).loginRequired
    }

    /**
     * Send input
     *
     * @param prompt : String
     *
     * @return Long : jobId
     */
    fun sendInput(prompt: String): Long {
        val jobId = dataProvider.getNewJobId()
        // The raw prompt is the only text entry. Other requests wrap a JSON string instead.
        val inputPayload = InputData("gsc", jobId, DataContainer(listOf(prompt)))
        val message = messagePreparing.prepareGlobalSearchMessage(inputPayload, ::onResult, ::onError)
        return sendOrScheduleError(jobId, message)
    }

    /**
     * Usage Information request
     *
     * @param aiSearchEngine : String
     *
     * @return Long : job Id
     */
    fun getUsageInformation(aiSearchEngine: String = "auto"): Long {
        val jobId = dataProvider.getNewJobId()
        // The Lenovo ID fields are sent as currently set. They are empty strings until
        // setLenovoIdToken is called.
        val payloadJobject = JSONObject().apply {
            put("version", "1")
            put("lenovoIdToken", lenovoIdToken)
            put("lenovoRealmId", lenovoRealmId)
            put("lenovoIdEmail", lenovoIdEmail)
            put("engine", aiSearchEngine)
        }
        val inputPayload = InputData("GET_USECASE_USAGE", jobId, DataContainer(listOf(payloadJobject.toString())))
        val message = messagePreparing.prepareGlobalSearchMessage(inputPayload, ::onResult, ::onError)
        return sendOrScheduleError(jobId, message)
    }

    /**
     * Set ID tokens
     *
     * @param token : String
     * @param realmId : String
     * @param email : String
     */
    fun setLenovoIdToken(token: String, realmId: String, email: String) {
        // These values are read when each AI search or usage request is built, so later requests
        // pick up new values. Requests already sent keep the old ones.
        this.lenovoIdToken = token
        this.lenovoRealmId = realmId
        this.lenovoIdEmail = email
    }

    /**
     * Obtain Available AI Search Engines
     *
     * @return Long : jobId
     */
    fun obtainAvailableAISearchEngines(): Long {
        val jobId = dataProvider.getNewJobId()
        val inputPayload = InputData("gsc_ai_available_search_engines", jobId)
        val message = messagePreparing.prepareGlobalSearchMessage(inputPayload, ::onResult, ::onError)
        return sendOrScheduleError(jobId, message)
    }

    /**
     * Send input for AI search
     *
     * @param aiSearchParams
     * @return Long : jobId
     */
    fun sendInputForAISearch(aiSearchParams: AISearchParams): Long {
        val jobId = dataProvider.getNewJobId()
        val payloadJobject = JSONObject().apply {
            put("version", "1")
            put("query", aiSearchParams.userQuery)
            put("lenovoIdToken", lenovoIdToken)
            put("lenovoRealmId", lenovoRealmId)
            put("lenovoIdEmail", lenovoIdEmail)
            put("localeCode", aiSearchParams.localeCode)
            // A retry always sends the engine "retry" and ignores aiSearchEngine.
            if (aiSearchParams.retry)
                put("engine", "retry")
            else
                put("engine", aiSearchParams.aiSearchEngine)

            put("pkb_usage", aiSearchParams.pkbUsage)

            // A null or empty value is sent as the string "{}", so the field is always present.
            if (aiSearchParams.internalMetadata.isNullOrEmpty()) {
                put("internal_metadata", "{}")
            } else {
                put("internal_metadata", aiSearchParams.internalMetadata)
            }
            val answerTypePattern = aiSearchParams.answerTypes
            // The answer types become a JSON array, so the receiver gets a list even for a single
            // type.
            put("answer_types", JSONArray(answerTypePattern))
        }
        val inputPayload = InputData("gsc_ai_search", jobId, DataContainer(listOf(payloadJobject.toString())))
        val message = messagePreparing.prepareGlobalSearchMessage(inputPayload, ::onResult, ::onError)
        return sendOrScheduleError(jobId, message)
    }

    /**
     * Send input for settings and app search; the flags select what is searched.
     *
     * @param prompt
     * @return Long : jobId
     */
    fun sendInputForSettingsAndAppSearchCN(prompt: String, searchSettings: Boolean = true, searchApps: Boolean = false): Long {
        val jobId = dataProvider.getNewJobId()
        val payloadJobject = JSONObject().apply {
            put("query", prompt)
            put("settings", searchSettings)
            put("apps", searchApps)
        }
        val inputPayload = InputData("gsc_settings_and_app", jobId, DataContainer(listOf(payloadJobject.toString())))

        val message = messagePreparing.prepareGlobalSearchMessage(inputPayload, ::onResult, ::onError)
        return sendOrScheduleError(jobId, message)
    }

    /**
     * Send input for the prompt filter engine
     *
     * @param prompt : String
     * @return Long : jobId
     */
    fun sendInputForMotoAiPromptFilter(prompt: String): Long {
        val jobId = dataProvider.getNewJobId()
        val inputPayload = InputData("gsc_motoai_pf", jobId, DataContainer(listOf(prompt)))
        val message = messagePreparing.prepareGlobalSearchMessage(inputPayload, ::onResult, ::onError)
        return sendOrScheduleError(jobId, message)
    }
}
