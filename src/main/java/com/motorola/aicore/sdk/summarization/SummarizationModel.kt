/*
 * Wraps the summarization service on the client side. Each request becomes an InputData message
 * sent over a messenger connection bound with UseCase.SUMMARIZATION's intent, and every reply goes
 * back to one SummarizationCallback. A request method takes a fresh job id from
 * AiServiceDataProvider, or reuses the caller's id for cancel and status queries. It builds a JSON
 * payload, usually carrying the stored account fields, and returns the id so the caller can match
 * replies to requests. prepareMessage receives onResult and onError as the reply handlers.
 * bindToService should run first: it stores the callback and starts the connection, and until the
 * binder is alive eight of the request methods answer through scheduleErrorResponse instead of
 * sending.
 */
package com.motorola.aicore.sdk.summarization

import io.reactivex.rxjava3.disposables.Disposable
import android.content.Context
import android.content.Intent
import android.os.RemoteException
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
import com.motorola.aicore.sdk.summarization.callback.SummarizationCallback
import com.motorola.aicore.sdk.summarization.exception.EmptySummarizationLanguage
import com.motorola.aicore.sdk.summarization.message.SummarizationMessagePreparing
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds one connection and one callback at a time, so every job started from an instance reports
 * through whichever callback the latest bindToService call stored.
 */
class SummarizationModel(context: Context) {

    /**
     * These status strings are compared against OutputData.status in onResult to pick the
     * deprecated language-query handlers.
     */
    private companion object {
        @Deprecated(
            message = "APIs is deprecated. Use queryTaskStatus to fetch status."
        )
        const val GET_AVAILABLE_LANGUAGES_SUCCESS = "get_available_language_success"

        @Deprecated(
            message = "APIs is deprecated. Use queryTaskStatus to fetch status."
        )
        const val IS_LANGUAGE_SUPPORTED_SUCCESS = "is_language_supported_success"
    }

    /**
     * Owns the bind state and the messenger; request methods read connection.binder at call time,
     * so a rebind is seen by the next request without any extra step.
     */
    private val connection = AiCoreConnectionMessengerImpl(context)
    /**
     * Builds the outgoing message for an InputData and ties the reply to the onResult and onError
     * references passed with it.
     */
    private val messagePreparing = SummarizationMessagePreparing()
    /**
     * Null until bindToService runs; every handler uses a safe call, so replies that arrive before
     * a callback is set are dropped.
     */
    private var summarizationCallback: SummarizationCallback? = null
    /**
     * Subscription to connection.state that feeds onBindResult; it is kept so a later bind or
     * unbind can dispose it.
     */
    private var connectObservable: Disposable? = null
    /**
     * Source of new job ids and of the locally cached status, version and login flag that need no
     * service round trip.
     */
    private val dataProvider = AiServiceDataProvider(context)

    /**
     * Account fields copied into request payloads when each payload is built; all four stay empty
     * strings until setLenovoIdToken is called.
     */
    private var lenovoIdToken: String = ""
    private var lenovoRealmId: String = ""
    private var lenovoIdEmail: String = ""
    private var lenovoIdUserId: String = ""

    /**
     * Turns a permission reply's JSON text into an Intent the client can launch. The msgSubType
     * value selects where the action and flags are read from, and which JSON goes into the
     * "aicoreInternal" extra. getString throws JSONException if msgSubType or the intent key is
     * missing, and that exception reaches onResult's caller.
     */
    private fun obtainPermissionIntent(data: String): Intent {
        val permissionInfo = JSONObject(data)
        val msgSubType = permissionInfo.getString("msgSubType")
        // Action-approval replies keep the intent and flags at the top level, and the whole
        // original text is attached as the extra.
        return if (msgSubType == UseCaseResponseImpl.ApprovalType().ACTION_APPROVAL_REQUEST) {
            Intent(permissionInfo.getString("intent")).apply {
                // A missing "flags" key gives 0. For example, {"msgSubType":…, "intent":"a.b"}
                // produces an Intent with action "a.b" and no flags.
                flags = if (permissionInfo.has("flags")) permissionInfo.getInt(
                    "flags"
                ) else 0
            }.putExtra("aicoreInternal", data)

        } else if (msgSubType == UseCaseResponseImpl.ApprovalType().PERMISSION_REQUEST) {
            // Permission requests nest the intent in an "aicoreInternal" object, and only that
            // nested object's JSON is attached, not the full reply.
            val aiCoreJSON = permissionInfo.getJSONObject("aicoreInternal")
            Intent(aiCoreJSON.getString("intent")).apply {
                flags = if (aiCoreJSON.has("flags")) aiCoreJSON.getInt(
                    "flags"
                ) else 0
            }
                .putExtra("aicoreInternal", aiCoreJSON.toString())

        } else {
            // Any other subtype also reads the intent from the nested object but attaches the full
            // original text, like the action-approval branch.
            val aiCoreJSON = permissionInfo.getJSONObject("aicoreInternal")
            Intent(aiCoreJSON.getString("intent")).apply {
                flags = if (aiCoreJSON.has("flags")) aiCoreJSON.getInt(
                    "flags"
                ) else 0
            }
                .putExtra("aicoreInternal", data)
        }
    }

    /**
     * Handles the deprecated available-languages reply by reading the language codes from the
     * response's text list.
     */
    private fun onAvailableLanguagesResult(responseData: OutputData?) {
        // A null response, null data or null text list all collapse to an empty list, which then
        // goes to the error path below.
        val availableLanguages = responseData?.data?.text ?: listOf()

        if (Logger.DEBUG) {
            Log.d(
                Logger.tag,
                "Available Languages: ${availableLanguages.joinToString(", ")}"
            )
        }
        // An empty list is reported as EmptySummarizationLanguage through onSummarizationError
        // rather than as an empty success.
        if (availableLanguages.isNotEmpty()) {
            summarizationCallback?.onAvailableLanguageCodes(availableLanguages)
        } else {
            onError(EmptySummarizationLanguage())
        }
    }

    /**
     * Single funnel for failures; besides the local handlers it is passed by reference to
     * prepareMessage and scheduleErrorResponse.
     */
    private fun onError(exception: Exception) {
        summarizationCallback?.onSummarizationError(exception)
    }


    /**
     * Handles the deprecated is-language-supported reply by reading the first text entry as a
     * boolean.
     */
    private fun onIsLanguageSupportedResult(responseData: OutputData?) {
        val isSupported = try {
            // Kotlin's String?.toBoolean gives true only for "true" in any letter case: "TRUE"
            // gives true, while "yes", an empty list or a null response give false.
            responseData?.data?.text?.firstOrNull().toBoolean()
        } catch (e: Exception) {
            false
        }
        summarizationCallback?.onIsLanguageCodeSupportedResult(isSupported)
    }

    /**
     * Routes each reply by its status string. A null response has a null status, matches none of
     * the named cases and goes to onSummarizationResult as null.
     */
    private fun onResult(responseData: OutputData?) {
        when (responseData?.status) {
            // A new UseCaseResponseImpl is built on each call just to read the approval status
            // constant.
            UseCaseResponseImpl().USER_APPROVAL_NEEDED -> {
                // The permission payload is the first text entry; with no text nothing is
                // reported, and a malformed payload throws from obtainPermissionIntent.
                responseData?.data?.text?.firstOrNull()?.let {
                    summarizationCallback?.onPermissionRequest(
                        it,
                        obtainPermissionIntent(it)
                    )
                }
            }

            // Deprecated argument usage. Client are not advised to use these fetch API in this SDK.
            GET_AVAILABLE_LANGUAGES_SUCCESS -> {
                // Sent to the language-list handler, which may turn an empty list into an error.
                onAvailableLanguagesResult(responseData)
            }

            // Deprecated argument usage. Client are not advised to use these fetch API in this SDK.
            IS_LANGUAGE_SUPPORTED_SUCCESS -> {
                // Sent to the boolean handler, which answers false for anything that is not
                // "true".
                onIsLanguageSupportedResult(responseData)
            }

            else -> summarizationCallback?.onSummarizationResult(responseData)
        }
    }

    /**
     * This method triggers the summarization feature in the AICore service, enabling it to process
     * the given text and generate a summary in the specified language.
     *
     * @param text The input text that needs to be summarized.
     * @param summaryType The type of summary to produce.
     * @param languageCode The language code of the input text.
     * @param imageCaption Optional image caption sent along with the text.
     * @return jobId
     */
    @Throws(JSONException::class)
    fun applySummarizationOnText(
        text: String,
        summaryType: SummarizationType,
        languageCode: String = "und",
        imageCaption: String? = null
    ): Long {
        // The id is taken before any connection check, so the caller gets a usable id even when
        // the request is answered with an error.
        val jobId = dataProvider.getNewJobId()
        // The summary type's enum name is the service command unless an image caption replaces it
        // below.
        var useCaseId = summaryType.name
        val dataInJson = JSONObject().apply {
            put("languageCode", languageCode)
            put("text", text)
            put("lenovoIdToken", lenovoIdToken)
            put("lenovoRealmId", lenovoRealmId)
            put("lenovoIdEmail", lenovoIdEmail)
            put("lenovoIdUserId", lenovoIdUserId)
            // Only a non-empty caption switches the command and adds "image_caption". A null or ""
            // caption keeps the summaryType name and leaves the key out.
            if (!imageCaption.isNullOrEmpty()) {
                useCaseId = "USER_TEXT_PLUS_IMAGE_CAPTION"
                put("image_caption", imageCaption)
            }
        }
        // The whole payload travels as one JSON string inside a single-element DataContainer list.
        val inputData = InputData(
            command = useCaseId,
            jobId = jobId,
            data = DataContainer(listOf(dataInJson.toString()))
        )
        // The check fails when the messenger is null, when its binder is null or when the binder
        // is dead, because each of those makes the expression something other than true.
        if (connection.binder?.binder?.isBinderAlive != true) {
            Log.w(
                Logger.tag, "SDK -  Invalid connection : " +
                        "jobId: $jobId, messenger is null? = ${connection.binder == null}, " +
                        "connection state = ${connection.state.value}, " +
                        "binder is alive = ${connection.binder?.binder?.isBinderAlive}"
            )
            // No message is sent. The job id, both reply handlers, 200L, the connection state and
            // a null cause go to scheduleErrorResponse so that the failure still reaches the
            // callback for this job.
            scheduleErrorResponse(
                jobId = jobId,
                ::onResult,
                200L,
                ::onError,
                connection.state, null
            )
        } else {
            // Send failures are caught and passed to the same error scheduling, with the exception
            // as the cause, instead of propagating to the caller.
            try {
                connection.binder?.send(messagePreparing.prepareMessage(inputData, ::onResult, ::onError))
            } catch (exception: Exception) {
                scheduleErrorResponse(
                    jobId = jobId,
                    ::onResult,
                    200L,
                    ::onError,
                    connection.state, exception
                )
            }
        }
        // The returned id is the same on every path, whether the request was sent or an error was
        // scheduled.
        return jobId
    }

    /**
     * Apply/trigger summarization on notifications.
     *
     * @param notificationJSONArray notifications that need to be summarized.
     * @param languageCode language code of the input text.
     * @return jobId
     */
    @Throws(JSONException::class)
    fun applySummaryOnNotifications(
        notificationJSONArray: JSONArray,
        languageCode: String = "und"
    ): Long {
        // Notification summaries use the fixed command "NOTIFICATIONS". The caller's JSONArray is
        // embedded as "notification_list" and the user id field is not sent.
        val jobId = dataProvider.getNewJobId()
        val data = JSONObject()
        // Payload format marker "2" goes with the request; startModelDownload is the only method
        // here that sends "3".
        data.put("version", "2")
        data.put("languageCode", languageCode)
        data.put("notification_list", notificationJSONArray)
        data.put("lenovoIdToken", lenovoIdToken)
        data.put("lenovoRealmId", lenovoRealmId)
        data.put("lenovoIdEmail", lenovoIdEmail)

        // The same connection check, send and error scheduling as applySummarizationOnText follow.
        val inputData = InputData(
            command = "NOTIFICATIONS",
            jobId = jobId,
            data = DataContainer(listOf(data.toString()))
        )

        if (connection.binder?.binder?.isBinderAlive != true) {
            Log.w(
                Logger.tag, "SDK -  Invalid connection : " +
                        "jobId: $jobId, messenger is null? = ${connection.binder == null}, " +
                        "connection state = ${connection.state.value}, " +
                        "binder is alive = ${connection.binder?.binder?.isBinderAlive}"
            )
            scheduleErrorResponse(
                jobId = jobId,
                ::onResult,
                200L,
                ::onError,
                connection.state, null
            )
        } else {
            try {
                connection.binder?.send(
                    messagePreparing.prepareMessage(
                        inputData, ::onResult, ::onError
                    )
                )
            } catch (exception: Exception) {
                scheduleErrorResponse(
                    jobId = jobId,
                    ::onResult,
                    200L,
                    ::onError,
                    connection.state, exception
                )
            }
        }
        return jobId
    }

    /**
     * This method allows the client to attempt connecting to the AICore service, enabling it to access summarization feature.
     *
     * @param callback A callback object that handles the result and error or any other summarization-related callbacks.
     */
    fun bindToService(
        callback: SummarizationCallback,
        instantLoad: Boolean = false,
        timeout: Int? = null
    ) {
        // The callback is stored before binding, so replies and state changes produced by the new
        // connection go to it.
        this.summarizationCallback = callback
        connection.bindToService(
            UseCase.SUMMARIZATION.intent,
            instantLoad,
            timeout
        )
        // Any earlier state subscription is disposed first so that repeated binds do not deliver
        // each state twice to old and new callbacks.
        connectObservable?.dispose()
        // Each state the connection publishes is passed through to onBindResult unchanged.
        connectObservable = connection.state.subscribe({
            callback.onBindResult(it)
        }, { err ->
            Log.w(Logger.tag, "SDK Exception on subscribe: ${err.message}")
            // A failure of the state stream is reported to the callback as
            // AIConnectionState.ERROR.
            callback.onBindResult(AIConnectionState.ERROR)
        })
    }

    /**
     * Asks service/agent to cancel task for supplied jobId.
     * @param jobId of task to cancel
     */
    fun cancelTask(jobId: Long) {
        // Uses the caller's job id instead of a new one and carries no payload; the reply or
        // scheduled error comes back under that id.
        val data = InputData("cancelTask", jobId)
        if (connection.binder?.binder?.isBinderAlive != true) {
            Log.w(
                Logger.tag, "SDK -  Invalid connection : " +
                        "jobId: $jobId, messenger is null? = ${connection.binder == null}, " +
                        "connection state = ${connection.state.value}, " +
                        "binder is alive = ${connection.binder?.binder?.isBinderAlive}"
            )
            scheduleErrorResponse(
                jobId = jobId,
                ::onResult,
                200L,
                ::onError,
                connection.state, null
            )
        } else {
            try {
                connection.binder?.send(
                    messagePreparing.prepareMessage(
                        data, ::onResult, ::onError
                    )
                )
            } catch (exception: Exception) {
                scheduleErrorResponse(
                    jobId = jobId,
                    ::onResult,
                    200L,
                    ::onError,
                    connection.state, exception
                )
            }
        }
    }

    /**
     * Clears the given list of notifications
     *
     * @param notifications list of notification content which needs to be cleared.
     * @param languageCode input text language code
     * @param internalMetadata notifications metadata
     * @return job id
     */
    @Throws(RemoteException::class, JSONException::class)
    fun clearNotifications(
        notifications: List<String>,
        internalMetadata: JSONObject,
        languageCode: String = "und"
    ): Long {
        // This method sends with no liveness check or catch, so exceptions from send reach the
        // caller, as the @Throws list declares.
        val jobId = dataProvider.getNewJobId()
        val data = JSONObject()
        data.put("version", "2")
        data.put("languageCode", languageCode)
        data.put("lenovoIdToken", lenovoIdToken)
        data.put("lenovoRealmId", lenovoRealmId)
        // The string list is wrapped into a JSONArray here, while sendNewNotification takes a
        // ready-made JSONArray.
        data.put("notifications", JSONArray(notifications))
        data.put("internal_metadata", internalMetadata)
        data.put("lenovoIdEmail", lenovoIdEmail)

        val inputData = InputData(
            command = "CLEAR_NOTIFICATIONS",
            jobId = jobId,
            data = DataContainer(listOf(data.toString()))
        )
        // The safe call means nothing is sent when no messenger is set, yet the job id is still
        // returned.
        connection.binder?.send(
            messagePreparing.prepareMessage(
                inputData, ::onResult, ::onError
            )
        )
        return jobId
    }

    /**
     * Requests the list of language codes available for summarization.
     *
     * @return jobId
     */
    fun getAvailableLanguageCodes(): Long {
        // Deprecated-style language query; its reply comes back with the
        // GET_AVAILABLE_LANGUAGES_SUCCESS status that onResult routes to
        // onAvailableLanguagesResult.
        val jobId = dataProvider.getNewJobId()
        // No data container is attached; the command and job id are the whole request.
        val inputData = InputData(
            command = "GET_AVAILABLE_LANGUAGES",
            jobId = jobId,
        )
        if (connection.binder?.binder?.isBinderAlive != true) {
            Log.w(
                Logger.tag, "SDK -  Invalid connection : " +
                        "jobId: $jobId, messenger is null? = ${connection.binder == null}, " +
                        "connection state = ${connection.state.value}, " +
                        "binder is alive = ${connection.binder?.binder?.isBinderAlive}"
            )
            scheduleErrorResponse(
                jobId = jobId,
                ::onResult,
                200L,
                ::onError,
                connection.state, null
            )
        } else {
            try {
                connection.binder?.send(
                    messagePreparing.prepareMessage(
                        inputData, ::onResult, ::onError
                    )
                )
            } catch (exception: Exception) {
                scheduleErrorResponse(
                    jobId = jobId,
                    ::onResult,
                    200L,
                    ::onError,
                    connection.state, exception
                )
            }
        }
        return jobId
    }

    /**
     * This method retrieves the list of apps supported for catch me up features.
     * @return jobId
     */
    @Throws(RemoteException::class, JSONException::class)
    fun getCatchMeUpSupportedApps(): Long {
        // Payload carries only the version marker and account fields; like clearNotifications it
        // sends directly without the connection check.
        val jobId = dataProvider.getNewJobId()
        val data = JSONObject()
        data.put("version", "2")
        data.put("lenovoIdToken", lenovoIdToken)
        data.put("lenovoRealmId", lenovoRealmId)
        data.put("lenovoIdEmail", lenovoIdEmail)

        val inputData = InputData(
            command = "GET_CMU_SUPPORTED_APPS",
            jobId = jobId,
            data = DataContainer(listOf(data.toString()))
        )

        connection.binder?.send(
            messagePreparing.prepareMessage(
                inputData, ::onResult, ::onError
            )
        )
        return jobId
    }

    /**
     * This method retrieves current local model status for given language code
     *
     * @param languageCode language code
     * @return jobId
     */
    @Throws(RemoteException::class, JSONException::class)
    fun getLocalModelStatus(languageCode: String): Long {
        // Sends only the version marker and language code, with no account fields and no
        // connection check before sending.
        val jobId = dataProvider.getNewJobId()
        val data = JSONObject()
        data.put("version", "2")
        data.put("languageCode", languageCode)

        val inputData = InputData(
            command = "IS_LOCAL_MODEL_SUPPORTED",
            jobId = jobId,
            data = DataContainer(listOf(data.toString()))
        )

        connection.binder?.send(
            messagePreparing.prepareMessage(
                inputData, ::onResult, ::onError
            )
        )
        return jobId
    }

    /**
     * This method retrieves metadata.
     *
     * @return jobId
     */
    fun getMetaInfo(): Long {
        // Metadata request with no payload; it follows the same checked send path as
        // getAvailableLanguageCodes.
        val jobId = dataProvider.getNewJobId()
        val inputData = InputData(
            command = "GET_META_INFO",
            jobId = jobId,
        )
        if (connection.binder?.binder?.isBinderAlive != true) {
            Log.w(
                Logger.tag, "SDK -  Invalid connection : " +
                        "jobId: $jobId, messenger is null? = ${connection.binder == null}, " +
                        "connection state = ${connection.state.value}, " +
                        "binder is alive = ${connection.binder?.binder?.isBinderAlive}"
            )
            scheduleErrorResponse(
                jobId = jobId,
                ::onResult,
                200L,
                ::onError,
                connection.state, null
            )
        } else {
            try {
                connection.binder?.send(
                    messagePreparing.prepareMessage(
                        inputData, ::onResult, ::onError
                    )
                )
            } catch (exception: Exception) {
                scheduleErrorResponse(
                    jobId = jobId,
                    ::onResult,
                    200L,
                    ::onError,
                    connection.state, exception
                )
            }
        }
        return jobId
    }

    /**
     * @return status
     */
    fun getStatus(): AiStatus {
        // Read from the local data provider rather than asked of the service, so it returns at
        // once and does not depend on the connection.
        val status = dataProvider.getModelStatus(UseCase.SUMMARIZATION).status
        if (Logger.DEBUG) {
            Log.d(
                Logger.tag,
                "Status: $status"
            )
        }
        return status
    }

    /**
     * Requests usage information
     *
     * @return jobId
     */
    @Throws(JSONException::class)
    fun getUsageInformation(): Long {
        // The payload has account fields but no version marker or language code.
        val jobId = dataProvider.getNewJobId()
        val data = JSONObject()
        data.put("lenovoIdToken", lenovoIdToken)
        data.put("lenovoRealmId", lenovoRealmId)
        data.put("lenovoIdEmail", lenovoIdEmail)


        val inputData = InputData(
            command = "GET_USECASE_USAGE",
            jobId = jobId,
            data = DataContainer(listOf(data.toString()))
        )
        if (connection.binder?.binder?.isBinderAlive != true) {
            Log.w(
                Logger.tag, "SDK -  Invalid connection : " +
                        "jobId: $jobId, messenger is null? = ${connection.binder == null}, " +
                        "connection state = ${connection.state.value}, " +
                        "binder is alive = ${connection.binder?.binder?.isBinderAlive}"
            )
            scheduleErrorResponse(
                jobId = jobId,
                ::onResult,
                200L,
                ::onError,
                connection.state, null
            )
        } else {
            try {
                connection.binder?.send(
                    messagePreparing.prepareMessage(
                        inputData, ::onResult, ::onError
                    )
                )
            } catch (exception: Exception) {
                scheduleErrorResponse(
                    jobId = jobId,
                    ::onResult,
                    200L,
                    ::onError,
                    connection.state, exception
                )
            }
        }
        return jobId
    }

    /**
     * @return version
     */
    fun getVersion(): String = dataProvider.getUseCaseInfo(UseCase.SUMMARIZATION).version

    /**
     * Checks if the given language code is supported for summarization.
     *
     * @param languageCode The language code to check for support.
     * @return jobId
     */
    @Throws(JSONException::class)
    fun isLanguageCodeSupported(languageCode: String): Long {
        // Its reply arrives with the IS_LANGUAGE_SUPPORTED_SUCCESS status and becomes a boolean in
        // onIsLanguageSupportedResult. The payload holds only the language code.
        val jobId = dataProvider.getNewJobId()
        val data = JSONObject().apply {
            put("languageCode", languageCode)
        }
        val inputData = InputData(
            command = "IS_LANGUAGE_SUPPORTED",
            jobId = jobId,
            data = DataContainer(listOf(data.toString()))
        )
        if (connection.binder?.binder?.isBinderAlive != true) {
            Log.w(
                Logger.tag, "SDK -  Invalid connection : " +
                        "jobId: $jobId, messenger is null? = ${connection.binder == null}, " +
                        "connection state = ${connection.state.value}, " +
                        "binder is alive = ${connection.binder?.binder?.isBinderAlive}"
            )
            scheduleErrorResponse(
                jobId = jobId,
                ::onResult,
                200L,
                ::onError,
                connection.state, null
            )
        } else {
            try {
                connection.binder?.send(
                    messagePreparing.prepareMessage(
                        inputData, ::onResult, ::onError
                    )
                )
            } catch (exception: Exception) {
                scheduleErrorResponse(
                    jobId = jobId,
                    ::onResult,
                    200L,
                    ::onError,
                    connection.state, exception
                )
            }
        }
        return jobId
    }

    /**
     * @return isLoginRequired
     */
    fun isLoginRequired(): Boolean = dataProvider.getUseCaseInfo(UseCase.SUMMARIZATION).loginRequired

    /**
     * Checks the status of an ongoing task identified by the provided job ID.
     * This method is used to query the service for the current status of a specific task. The result
     * is then returned through the provided callback.
     *
     * @param jobId The unique identifier of the task whose status is being queried.
     */
    fun queryTaskStatus(jobId: Long) {
        // Like cancelTask, this reuses the given job id and sends no payload, so the status reply
        // is matched to the original job.
        val data = InputData("queryTaskStatus", jobId)
        if (connection.binder?.binder?.isBinderAlive != true) {
            Log.w(
                Logger.tag, "SDK -  Invalid connection : " +
                        "jobId: $jobId, messenger is null? = ${connection.binder == null}, " +
                        "connection state = ${connection.state.value}, " +
                        "binder is alive = ${connection.binder?.binder?.isBinderAlive}"
            )
            scheduleErrorResponse(
                jobId = jobId,
                ::onResult,
                200L,
                ::onError,
                connection.state, null
            )
        } else {
            try {
                connection.binder?.send(
                    messagePreparing.prepareMessage(
                        data, ::onResult, ::onError
                    )
                )
            } catch (exception: Exception) {
                scheduleErrorResponse(
                    jobId = jobId,
                    ::onResult,
                    200L,
                    ::onError,
                    connection.state, exception
                )
            }
        }
    }

    /**
     * Call to send a new notification.
     *
     * @param internalMetadata notifications metadata
     * @param notifications JSONArray of notification content.
     * @param languageCode input text language code
     * @return job id
     */
    @Throws(RemoteException::class, JSONException::class)
    fun sendNewNotification(
        internalMetadata: JSONObject,
        notifications: JSONArray,
        languageCode: String = "und",
    ): Long {

        // Adds notifications under the command "ADD_NOTIFICATION". The caller's JSONArray is
        // embedded as "notifications" next to the metadata object, and send exceptions reach the
        // caller.
        val jobId = dataProvider.getNewJobId()
        val data = JSONObject()
        data.put("version", "2")
        data.put("languageCode", languageCode)
        data.put("notifications", notifications)
        data.put("internal_metadata", internalMetadata)
        data.put("lenovoIdToken", lenovoIdToken)
        data.put("lenovoRealmId", lenovoRealmId)
        data.put("lenovoIdEmail", lenovoIdEmail)

        val inputData = InputData(
            command = "ADD_NOTIFICATION",
            jobId = jobId,
            data = DataContainer(
                listOf(
                    data.toString()
                )
            )
        )
        connection.binder?.send(
            messagePreparing.prepareMessage(
                inputData, ::onResult, ::onError
            )
        )
        return jobId
    }

    /**
     * The values are copied into payloads only when a request is built, so this should be called
     * before the requests that need them. Omitting email or userId resets the stored values to
     * empty strings rather than keeping earlier ones.
     */
    fun setLenovoIdToken(
        token: String,
        realmId: String,
        email: String = "",
        userId: String = "",
    ) {
        this.lenovoIdToken = token
        this.lenovoRealmId = realmId
        this.lenovoIdEmail = email
        this.lenovoIdUserId = userId
    }

    /**
     * This method downloads the model for the given language code.
     *
     * @param languageCode language code
     * @return jobId
     */
    @Throws(RemoteException::class, JSONException::class)
    fun startModelDownload(languageCode: String): Long {
        // Download requests are sent directly without the connection check; progress and
        // completion arrive later under the returned id through onResult.
        val jobId = dataProvider.getNewJobId()
        val data = JSONObject()
        // Only this request uses payload version "3"; the other versioned payloads use "2".
        data.put("version", "3")
        data.put("languageCode", languageCode)
        data.put("lenovoIdToken", lenovoIdToken)
        data.put("lenovoRealmId", lenovoRealmId)
        data.put("lenovoIdEmail", lenovoIdEmail)


        val inputData = InputData(
            command = "START_MODEL_DOWNLOAD",
            jobId = jobId,
            data = DataContainer(listOf(data.toString()))
        )

        connection.binder?.send(
            messagePreparing.prepareMessage(
                inputData, ::onResult, ::onError
            )
        )
        return jobId
    }

    /**
     * This method disconnects the client from AICore service.
     */
    fun unbindFromService() {
        // DISCONNECTED is reported to the callback before the unbind starts, even if the client
        // was never bound.
        summarizationCallback?.onBindResult(AIConnectionState.DISCONNECTED)
        // The state subscription is disposed only after this call, so any state the connection
        // publishes while unbinding still reaches onBindResult.
        connection.unbindFromService()
        // The subscription reference is kept after disposal; a later bindToService disposes it
        // again and replaces it.
        connectObservable?.dispose()
    }
}
