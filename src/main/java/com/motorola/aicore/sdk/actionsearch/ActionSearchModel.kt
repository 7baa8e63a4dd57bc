/*
 * Sends action-search requests to the AI core service over a messenger connection and routes the
 * replies back to one ActionSearchCallback. Each request method takes a fresh job id from
 * AiServiceDataProvider and packs its arguments into InputData, usually a one-element
 * DataContainer holding a JSON string plus the three stored account fields. It sends the message
 * only if the remote binder is alive; otherwise, or if sending throws, it hands the job to
 * scheduleErrorResponse. ActionSearchMessagePreparing receives onResult and onError as function
 * references, and onResult picks a callback method by the reply's status string. Call
 * bindToService first, because it stores the callback that every reply goes to.
 */
package com.motorola.aicore.sdk.actionsearch

import io.reactivex.rxjava3.disposables.Disposable
import android.content.Context
import android.content.Intent
import android.util.Log
import com.motorola.aicore.apibridge.dataV1.DataContainer
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.actionsearch.callback.ActionSearchCallback
import com.motorola.aicore.sdk.actionsearch.message.ActionSearchMessagePreparing
import com.motorola.aicore.sdk.connection.AIConnectionState
import com.motorola.aicore.sdk.connection.AiCoreConnectionMessengerImpl
import com.motorola.aicore.sdk.core.log.Logger
import com.motorola.aicore.sdk.core.safety.scheduleErrorResponse
import com.motorola.aicore.sdk.model.AiStatus
import com.motorola.aicore.sdk.model.UseCase
import com.motorola.aicore.sdk.model.UseCaseResponseImpl
import com.motorola.aicore.sdk.provider.AiServiceDataProvider
import com.motorola.aicore.sdk.summarization.exception.EmptySummarizationLanguage
import org.json.JSONObject

/**
 * Holds one connection, one callback and one set of account fields, all shared by every request
 * method, so a request uses whatever values were last set.
 */
class ActionSearchModel(private val context: Context) {

    private val connection = AiCoreConnectionMessengerImpl(context)
    private val messagePreparing = ActionSearchMessagePreparing()
    private val dataProvider = AiServiceDataProvider(context)
    /**
     * Subscription to connection state; it is kept so a second bindToService or unbindFromService
     * can dispose it and avoid duplicate onBindResult calls.
     */
    private var connectObservable: Disposable? = null
    /**
     * The three account fields start empty and stay empty until setLenovoIdToken runs; every JSON
     * request sends them whatever their value is.
     */
    private var lenovoIdToken: String = ""
    private var lenovoRealmId: String = ""
    private var lenovoIdEmail: String = ""
    /**
     * Stays null until bindToService; replies or errors that arrive before then are dropped by the
     * safe calls in the handlers below.
     */
    private var executeCallback: ActionSearchCallback? = null


    /**
     * Builds the main search request; languageCode defaults to "und", the BCP 47 tag for an
     * undetermined language, and cmd defaults to the CMD_FDA command string.
     */
    fun applyActionSearch(
        languageCode: String = "und",
        text: String,
        packageName: String = "",
        status: Int,
        cmd: String = ActionSearchFuncs.CMD_FDA.cmd
    ): Long {
        // The id is returned to the caller whichever branch runs below, so it can be matched
        // against later callback results.
        val jobId = dataProvider.getNewJobId()

        // The JSON holds the request fields next to the account fields, and the whole object is
        // sent as a single string in the container's list.
        val json = JSONObject()
        json.put("languageCode", languageCode)
        json.put("text", text)
        json.put("status", status)
        json.put("packageName", packageName)
        json.put("lenovoIdToken", lenovoIdToken)
        json.put("lenovoRealmId", lenovoRealmId)
        json.put("lenovoIdEmail", lenovoIdEmail)

        val data =
            DataContainer(listOf(json.toString()))

        val inputData = InputData(
            cmd,
            jobId,
            data
        )

        val binder = connection.binder
        val state = connection.state
        // Both a null messenger and a dead binder make this check false, so either case goes to
        // the error branch instead of sending.
        if (binder?.getBinder()?.isBinderAlive == true) {
            try {
                connection.binder?.send(
                    messagePreparing.prepareMessage(
                        inputData, ::onResult, ::onError
                    )
                )
            } catch (e: Exception) {
                // An exception while preparing or sending is not rethrown; it goes to
                // scheduleErrorResponse with the same job id and callbacks, so the caller still
                // hears about this job through the callback.
                scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, state, e)
            }
        } else {
            Log.w(
                Logger.tag,
                "SDK -  Invalid connection : jobId: $jobId, messenger is null? = ${binder == null}, connection state = ${state.value}, binder is alive = ${binder?.getBinder()?.isBinderAlive}"
            )
            // Passes null as the exception because nothing was thrown; the connection state alone
            // explains the failure.
            scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, state, null)
        }
        return jobId
    }

    /**
     * Stores the callback before binding, so state changes and replies that come soon after
     * binding already have a target.
     */
    fun bindToService(
        callback: ActionSearchCallback,
        instantLoad: Boolean = false,
        timeout: Int? = null
    ) {
        executeCallback = callback

        connection.bindToService(UseCase.ACTION_SEARCH.intent, instantLoad, timeout)
        // Disposing the old subscription before making a new one keeps a single state subscriber
        // when bindToService is called more than once.
        connectObservable?.dispose()
        connectObservable = connection.state.subscribe(
            { state ->
                callback.onBindResult(state)
            },
            {
                // An error in the state stream is logged and reported as AIConnectionState.ERROR
                // instead of leaving the caller without a bind result.
                Log.w(Logger.tag, "SDK Exception on subscribe: ${it.message}")
                callback.onBindResult(AIConnectionState.ERROR)
            })
    }

    /**
     * Asks the service to pick one entry from list for userInput; the pair is serialized through
     * ChooseFromListData.toString() into the "text" field, not sent as separate JSON keys.
     */
    fun chooseOneFromList(
        languageCode: String = "und",
        packageName: String = "",
        userInput: String,
        list: List<String>,
        cmd: String = ActionSearchFuncs.CMD_CHOOSE_FROM_LIST.cmd
    ): Long {
        val jobId = dataProvider.getNewJobId()

        val chooseFromListData = ChooseFromListData(userInput, list)
        val json = JSONObject()
        json.put("languageCode", languageCode)
        json.put("text", chooseFromListData.toString())
        json.put("packageName", packageName)
        json.put("lenovoIdToken", lenovoIdToken)
        json.put("lenovoRealmId", lenovoRealmId)
        json.put("lenovoIdEmail", lenovoIdEmail)

        val data =
            DataContainer(listOf(json.toString()))

        val inputData = InputData(
            cmd,
            jobId,
            data
        )

        val binder = connection.binder
        val state = connection.state

        if (binder?.getBinder()?.isBinderAlive == true) {
            try {
                connection.binder?.send(
                    messagePreparing.prepareMessage(
                        inputData, ::onResult, ::onError
                    )
                )
            } catch (e: Exception) {
                scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, state, e)
            }
        } else {
            Log.w(
                Logger.tag,
                "SDK -  Invalid connection : jobId: $jobId, messenger is null? = ${binder == null}, " +
                        "connection state = ${state.value}, binder is alive = ${binder?.getBinder()?.isBinderAlive}"
            )
            scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, state, null)
        }
        return jobId

    }

    /**
     * Sends a prompt, optionally with images, under the fixed CMD_NEXT_MOVE command; unlike the
     * other requests, the command cannot be overridden by the caller.
     */
    fun exploreNextMove(
        languageCode: String = "und",
        prompt: String,
        imageData: DataContainer? = null,
    ): Long {
        val jobId = dataProvider.getNewJobId()
        val json = JSONObject()
        json.put("languageCode", languageCode)
        json.put("text", prompt)
        json.put("lenovoIdToken", lenovoIdToken)
        json.put("lenovoRealmId", lenovoRealmId)
        json.put("lenovoIdEmail", lenovoIdEmail)
        // let the AI core service read the attached images
        imageData?.uri?.let {
            // Grants read access for each attached URI before sending, so the service can open the
            // images while it handles the request; a null container or null uri list skips this
            // step.
            for (uri in it) {
                context.grantUriPermission(
                    "com.motorola.aicore", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
        }
        // With images, the container is a copy of imageData whose first property is replaced by
        // the one-element JSON list, so its other properties, such as the URIs, carry over;
        // without images a new container is built.
        val inputData = InputData(
            ActionSearchFuncs.CMD_NEXT_MOVE.cmd,
            jobId,
            imageData?.copy(listOf(json.toString()))
                ?: DataContainer(listOf(json.toString()))
        )
        val binder = connection.binder
        val state = connection.state
        if (binder?.getBinder()?.isBinderAlive == true) {
            try {
                connection.binder?.send(
                    messagePreparing.prepareMessage(
                        inputData, ::onResult, ::onError
                    )
                )
            } catch (e: Exception) {
                scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, state, e)
            }
        } else {
            Log.w(
                Logger.tag,
                "SDK -  Invalid connection : jobId: $jobId, messenger is null? = ${binder == null}, connection state = ${state.value}, binder is alive = ${binder?.getBinder()?.isBinderAlive}"
            )
            scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, state, null)
        }
        return jobId
    }

    /**
     * Sends only a command name and job id with no data container; the reply's status decides
     * which handler receives the language list.
     */
    fun getAvailableLanguageCodes(): Long {
        val jobId = dataProvider.getNewJobId()
        val inputData =
            InputData("GET_AVAILABLE_LANGUAGES", jobId)

        val binder = connection.binder
        val state = connection.state

        if (binder?.getBinder()?.isBinderAlive == true) {
            try {
                connection.binder?.send(
                    messagePreparing.prepareMessage(
                        inputData, ::onResult, ::onError
                    )
                )
            } catch (e: Exception) {
                scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, state, e)
            }
        } else {
            Log.w(
                Logger.tag,
                "SDK -  Invalid connection : jobId: $jobId, messenger is null? = ${binder == null}, connection state = ${state.value}, binder is alive = ${binder?.getBinder()?.isBinderAlive}"
            )
            scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, state, null)
        }
        return jobId

    }

    /**
     * Like the language query, this request carries no payload, and its reply has no dedicated
     * branch in onResult, so it falls through to onExecuteResult.
     */
    fun getMetaInfo(): Long {
        val jobId = dataProvider.getNewJobId()
        val inputData = InputData("GET_META_INFO", jobId)

        val binder = connection.binder
        val state = connection.state

        if (binder?.getBinder()?.isBinderAlive == true) {
            try {
                connection.binder?.send(
                    messagePreparing.prepareMessage(
                        inputData, ::onResult, ::onError
                    )
                )
            } catch (e: Exception) {
                scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, state, e)
            }
        } else {
            Log.w(
                Logger.tag,
                "SDK -  Invalid connection : jobId: $jobId, messenger is null? = ${binder == null}, connection state = ${state.value}, binder is alive = ${binder?.getBinder()?.isBinderAlive}"
            )
            scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, state, null)
        }
        return jobId

    }

    /**
     * Packs the seven result fields into OutputResultData and sends its toString() as "text";
     * isBaseLastSession defaults to true and historyData to an empty string.
     */
    fun getOutputByResult(
        languageCode: String = "und",
        packageName: String = "",
        actionId: String,
        actionName: String = "",
        actionDesc: String = "",
        result: String,
        resultType: Int,
        isBaseLastSession: Boolean = true,
        historyData: String = "",
        cmd: String = ActionSearchFuncs.CMD_GET_OUTPUT_BY_RESULT.cmd
    ): Long {
        val jobId = dataProvider.getNewJobId()

        val outputResultData = OutputResultData(
            actionId,
            actionName,
            actionDesc,
            result,
            resultType,
            isBaseLastSession,
            historyData
        )
        val json = JSONObject()
        json.put("languageCode", languageCode)
        json.put("text", outputResultData.toString())
        json.put("packageName", packageName)
        json.put("lenovoIdToken", lenovoIdToken)
        json.put("lenovoRealmId", lenovoRealmId)
        json.put("lenovoIdEmail", lenovoIdEmail)

        val data =
            DataContainer(listOf(json.toString()))

        val inputData = InputData(
            cmd,
            jobId,
            data
        )

        val binder = connection.binder
        val state = connection.state

        if (binder?.getBinder()?.isBinderAlive == true) {
            try {
                connection.binder?.send(
                    messagePreparing.prepareMessage(
                        inputData, ::onResult, ::onError
                    )
                )
            } catch (e: Exception) {
                scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, state, e)
            }
        } else {
            Log.w(
                Logger.tag,
                "SDK -  Invalid connection : jobId: $jobId, messenger is null? = ${binder == null}, connection state = ${state.value}, binder is alive = ${binder?.getBinder()?.isBinderAlive}"
            )
            scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, state, null)
        }
        return jobId
    }

    /**
     * Reads the status synchronously from the data provider, with no message sent and no callback
     * involved.
     */
    fun getStatus(): AiStatus {
        val status = dataProvider.getModelStatus(UseCase.ACTION_SEARCH).status
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "Status: $status")
        }
        return status
    }

    /**
     * The request carries only the account fields and no language or package, and its reply
     * reaches the callback through the generic onExecuteResult branch.
     */
    fun getUsageInformation(): Long {
        val jobId = dataProvider.getNewJobId()

        val requestJson = JSONObject()
        requestJson.put("lenovoIdToken", lenovoIdToken)
        requestJson.put("lenovoRealmId", lenovoRealmId)
        requestJson.put("lenovoIdEmail", lenovoIdEmail)

        val data = DataContainer(listOf(requestJson.toString()))
        val inputData = InputData(
            "GET_USECASE_USAGE",
            jobId,
            data
        )

        val binder = connection.binder
        val state = connection.state

        if (binder?.getBinder()?.isBinderAlive == true) {
            try {
                connection.binder?.send(
                    messagePreparing.prepareMessage(
                        inputData, ::onResult, ::onError
                    )
                )
            } catch (e: Exception) {
                scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, state, e)
            }
        } else {
            Log.w(
                Logger.tag,
                "SDK -  Invalid connection : jobId: $jobId, messenger is null? = ${binder == null}, connection state = ${state.value}, binder is alive = ${binder?.getBinder()?.isBinderAlive}"
            )
            scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, state, null)
        }
        return jobId
    }

    fun getVersion(): String {
        return dataProvider.getUseCaseInfo(UseCase.ACTION_SEARCH).version
    }

    /**
     * The payload is the raw engine name rather than a JSON object, and the message is prepared
     * before the binder check, so an exception from prepareMessage propagates out of this method
     * instead of being passed to scheduleErrorResponse.
     */
    fun isActionSearchEngineAvailable(
        engineName: String
    ): Long {
        val jobId = dataProvider.getNewJobId()

        val data =
            DataContainer(listOf(engineName))

        val inputData = InputData(
            "GET_AVAILABLE_ACTIONSEARCH_ENGINE",
            jobId,
            data
        )
        val message =
            messagePreparing.prepareMessage(
                inputData, ::onResult, ::onError
            )
        val binder = connection.binder
        val state = connection.state

        if (binder?.getBinder()?.isBinderAlive == true) {
            try {
                connection.binder?.send(message)
            } catch (e: Exception) {
                scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, state, e)
            }
        } else {
            Log.w(
                Logger.tag,
                "SDK -  Invalid connection : jobId: $jobId, messenger is null? = ${binder == null}, connection state = ${state.value}, binder is alive = ${binder?.getBinder()?.isBinderAlive}"
            )
            scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, state, null)
        }
        return jobId
    }

    fun isLoginRequired(): Boolean {
        return dataProvider.getUseCaseInfo(UseCase.ACTION_SEARCH).loginRequired
    }

    /**
     * New values apply only to requests built after this call; requests already sent keep the
     * values they carried.
     */
    fun setLenovoIdToken(token: String, realmId: String, email: String) {
        lenovoIdToken = token
        lenovoRealmId = realmId
        lenovoIdEmail = email
    }

    /**
     * Reports DISCONNECTED to the callback before unbinding and disposing the subscription;
     * executeCallback is not cleared, so replies that arrive later can still reach it.
     */
    fun unbindFromService() {
        executeCallback?.onBindResult(AIConnectionState.DISCONNECTED)
        connection.unbindFromService()
        connectObservable?.dispose()
    }

    /**
     * Dispatches on the reply's status string; a null reply or an unmatched status goes to
     * onExecuteResult, which may therefore receive null.
     */
    private fun onResult(outputData: OutputData?) {
        val status = outputData?.status
        when (status) {
            // An approval reply is forwarded only when its first text entry exists; that entry is
            // a JSON string, turned into an Intent by obtainPermissionIntent.
            UseCaseResponseImpl().USER_APPROVAL_NEEDED -> {
                val aicoreInternal = outputData?.data?.text?.firstOrNull()
                if (aicoreInternal != null) {
                    executeCallback?.onPermissionRequest(
                        aicoreInternal,
                        obtainPermissionIntent(aicoreInternal)
                    )
                }
            }

            GET_AVAILABLE_LANGUAGES_SUCCESS -> {
                onAvailableLanguagesResult(outputData)
            }

            IS_LANGUAGE_SUPPORTED_SUCCESS -> {
                onIsLanguageSupportedResult(outputData)
            }

            // Replies to chooseOneFromList and getOutputByResult are recognised by a status equal
            // to their default command strings, so a caller who passed a different cmd gets the
            // reply through onExecuteResult instead.
            ActionSearchFuncs.CMD_CHOOSE_FROM_LIST.cmd -> {
                onChooseOneFromList(outputData)
            }

            ActionSearchFuncs.CMD_GET_OUTPUT_BY_RESULT.cmd -> {
                onOutputByResult(outputData)
            }

            else -> {
                executeCallback?.onExecuteResult(outputData)
            }
        }


    }

    private fun onOutputByResult(outputData: OutputData) {
        executeCallback?.onOutputByResult(outputData)
    }

    /**
     * Parses the approval JSON; getString throws JSONException when "msgSubType" or "intent" is
     * missing, and a missing "flags" gives 0.
     */
    private fun obtainPermissionIntent(aicoreInternal: String): Intent {
        val jsonObject = JSONObject(aicoreInternal)
        return when (jsonObject.getString("msgSubType")) {
            // Action approval reads the intent action and flags from the top-level object and
            // attaches the whole original string as the extra.
            UseCaseResponseImpl.ApprovalType().ACTION_APPROVAL_REQUEST -> {
                Intent(jsonObject.getString("intent")).apply {
                    flags = if (jsonObject.has("flags")) jsonObject.getInt("flags") else 0
                }.putExtra("aicoreInternal", aicoreInternal)
            }
            // Permission request reads the intent from the nested "aicoreInternal" object and
            // attaches only that nested object's JSON as the extra.
            UseCaseResponseImpl.ApprovalType().PERMISSION_REQUEST -> {
                val permJson = jsonObject.getJSONObject("aicoreInternal")
                Intent(permJson.getString("intent")).apply {
                    flags = if (permJson.has("flags")) permJson.getInt("flags") else 0
                }.putExtra("aicoreInternal", permJson.toString())
            }
            else -> {
                val permJson = jsonObject.getJSONObject("aicoreInternal")
                Intent(permJson.getString("intent")).apply {
                    flags = if (permJson.has("flags")) permJson.getInt("flags") else 0
                }.putExtra("aicoreInternal", aicoreInternal)
            }
        }
    }

    private fun onChooseOneFromList(outputData: OutputData) {
        executeCallback?.onChooseOneFromList(outputData)
    }

    /**
     * Every failure, including an empty language list, ends up in onExecuteError; it is a no-op
     * until bindToService has set the callback.
     */
    private fun onError(e: java.lang.Exception) {
        executeCallback?.onExecuteError(e)
    }

    /**
     * A null reply, null data or null text list becomes an empty list, which is reported as an
     * EmptySummarizationLanguage error instead of an empty success.
     */
    private fun onAvailableLanguagesResult(outputData: OutputData?) {
        var languages = outputData?.data?.text ?: emptyList()
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "Available Languages: ${languages.joinToString()}")
        }
        if (languages.isNotEmpty()) {
            executeCallback?.onAvailableLanguageCodes(languages)
        } else {
            onError(EmptySummarizationLanguage())
        }
    }

    /**
     * Kotlin's String?.toBoolean() returns true only for "true" in any letter case; "TRUE" gives
     * true, while "yes", "1" or a missing entry give false.
     */
    private fun onIsLanguageSupportedResult(outputData: OutputData?) {
        val isSupported = try {
            outputData?.data?.text?.firstOrNull().toBoolean()
        } catch (e: Exception) {
            false
        }
        executeCallback?.onIsLanguageCodeSupportedResult(isSupported)
    }

    /**
     * Status strings for the two language replies; getAvailableLanguageCodes depends on the
     * service replying with GET_AVAILABLE_LANGUAGES_SUCCESS for its list to reach
     * onAvailableLanguageCodes.
     */
    private companion object {
        @Deprecated("Deprecated")
        const val GET_AVAILABLE_LANGUAGES_SUCCESS =
            "get_available_language_success"
        @Deprecated("Deprecated")
        const val IS_LANGUAGE_SUPPORTED_SUCCESS =
            "is_language_supported_success"
    }

}
