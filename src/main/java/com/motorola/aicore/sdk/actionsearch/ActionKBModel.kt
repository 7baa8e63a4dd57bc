package com.motorola.aicore.sdk.actionsearch

import io.reactivex.rxjava3.disposables.Disposable
import android.content.Context
import android.content.Intent
import android.net.Uri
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
import org.json.JSONArray
import org.json.JSONObject

/**
 * Manages the Action KB connection, the commands sent to the action search use case and
 * its responses.
 */
internal class ActionKBModel(private val context: Context) {
    private var connectObservable: Disposable? = null

    private val connection = AiCoreConnectionMessengerImpl(context)
    private var executeCallback: ActionSearchCallback? = null
    private val messagePreparing = ActionSearchMessagePreparing()
    private val dataProvider = AiServiceDataProvider(context)

    private var lenovoIdToken = ""
    private var lenovoRealmId = ""
    private var lenovoIdEmail = ""

    /**
     * Get all actions in the Action KB with the given attributes
     */
    fun getActions(key: String, values: List<String>) = getActions(listOf(ActionFilter(key, values)), true)

    /**
     * Remove actions from the Action KB with the given attributes
     */
    fun removeActions(key: String, values: List<String>) = removeActions(listOf(ActionFilter(key, values)))

    /**
     * Get all actions in the Action KB that match the provided filters.
     * @param filters the filters for search
     * @param enabledOnly add filter to return only enabled actions if true. False will not add filter for enabled
     */
    fun getActions(filters: List<ActionFilter>, enabledOnly: Boolean = true): Long {
        // The enabled filter is appended after the caller's filters. With an empty list, only the
        // enabled filter is sent.
        val useFilters = if (enabledOnly) filters + createEnabledFilter() else filters
        val filterJSONArray = useFilters.map { filter -> filter.toString()}
        return executeCommand("get_actions", filterJSONArray)
    }

    /**
     * Remove all actions from the Action KB that match the provided filters.
     * @param filters the filters for search
     */
    fun removeActions(filters: List<ActionFilter>): Long {
        val filterJSONArray = filters.map { filter -> filter.toString()}
        return executeCommand("remove_actions", filterJSONArray)
    }

    private fun createEnabledFilter(): ActionFilter {
        // Matching "disable" to "false" keeps only actions that are not disabled.
        return ActionFilter("disable", listOf("false"))
    }

    private fun executeCommand(command: String, data: List<String>? = null,
                               uris: List<Uri>? = null): Long {
        val lenvoData = JSONObject()
        lenvoData.put("lenovoIdToken", lenovoIdToken)
        lenvoData.put("lenovoRealmId", lenovoRealmId)
        lenvoData.put("lenovoIdEmail", lenovoIdEmail)
        val lenvoDataString = lenvoData.toString()
        // The account data always goes first, ahead of the command's own parameters
        val localData = data?.toMutableList() ?: mutableListOf()
        // The account JSON is inserted at index 0, so the service always reads it as the first
        // text element and the command's own parameters start at index 1. For example, getActions
        // with one filter and enabledOnly gives [account, filter, enabledFilter].
        localData.add(0, lenvoDataString)
        // The job id is taken before the connection check, so a request that never gets sent still
        // has an id to return and report against.
        val jobId = dataProvider.getNewJobId()

        val inputData = InputData(
            command = command,
            jobId = jobId,
            data = DataContainer(
                text = localData,
                uri = uris)
        )
        val messenger = connection.binder
        val connectionState = connection.state
        // A missing messenger, a missing binder or a dead binder is not thrown to the caller. The
        // failure goes to scheduleErrorResponse with the job id, both handlers and 200L, and the
        // job id is still returned.
        if (messenger == null || messenger.binder == null || !messenger.binder.isBinderAlive) {
            Log.w(
                Logger.tag,
                "SDK -  Invalid connection : jobId: $jobId, messenger is null? = ${messenger == null}, " +
                        "connection state = ${connectionState.value}, binder is alive = ${messenger?.binder?.isBinderAlive}"
            )
            scheduleErrorResponse(jobId, this::onResult, 200L, this::onError, connectionState, null)
        } else {
            try {
                // Exceptions from preparing the message or from send are caught and passed to
                // scheduleErrorResponse along with the exception.
                connection.binder?.send(
                    messagePreparing.prepareMessage(inputData, this::onResult, this::onError)
                )
            } catch (e: Exception) {
                scheduleErrorResponse(jobId, this::onResult, 200L, this::onError, connectionState, e)
            }
        }
        // Returned on every path, whether the send succeeded, failed or was never tried.
        return jobId
    }

    /**
     * Depends on the [permissionInfo] apply parsing to get useful data.
     * @see [UseCaseResponseImpl.ApprovalType.ACTION_APPROVAL_REQUEST],
     * [UseCaseResponseImpl.ApprovalType.PERMISSION_REQUEST]
     */
    private fun obtainPermissionIntent(permissionInfo: String): Intent {
        // JSONObject and getString throw JSONException on malformed input or a missing key.
        // Nothing here catches it, so it propagates out of onResult.
        val permissionJson = JSONObject(permissionInfo)
        val msgType = permissionJson.getString("msgSubType")
        // The message types differ in where the intent comes from and what is forwarded.
        // ACTION_APPROVAL_REQUEST reads "intent" and "flags" from the top level and forwards the
        // whole payload. PERMISSION_REQUEST reads them from the nested "aicoreInternal" object and
        // forwards only that object. Any other type reads the nested object but forwards the whole
        // payload. Missing "flags" means 0.
        val intent = when (msgType) {
            UseCaseResponseImpl.ApprovalType().ACTION_APPROVAL_REQUEST -> {
                Intent(permissionJson.getString("intent"))
                    .setFlags(
                        if (permissionJson.has("flags")) {
                            permissionJson.getInt("flags")
                        } else 0
                    )
                    .putExtra(
                        "aicoreInternal",
                        permissionInfo
                    )
            }
            UseCaseResponseImpl.ApprovalType().PERMISSION_REQUEST -> {
                val internalJson = permissionJson.getJSONObject("aicoreInternal")
                Intent(internalJson.getString("intent"))
                    .setFlags(
                        if (internalJson.has("flags")) {
                            internalJson.getInt("flags")
                        } else 0
                    )
                    .putExtra(
                        "aicoreInternal",
                        internalJson.toString()
                    )
            }
            else -> {
                val internalJson = permissionJson.getJSONObject("aicoreInternal")
                Intent(internalJson.getString("intent"))
                    .setFlags(
                        if (internalJson.has("flags")) {
                            internalJson.getInt("flags")
                        } else 0
                    )
                    .putExtra(
                        "aicoreInternal",
                        permissionInfo
                    )
            }
        }
        return intent
    }

    private fun onError(exception: Exception) {
        executeCallback?.onExecuteError(exception)
    }

    private fun onResult(outputData: OutputData?) {
        // The approval JSON is taken from the first text element. If that response carries no
        // text, neither onPermissionRequest nor onExecuteResult is called.
        if (outputData?.status == UseCaseResponseImpl().USER_APPROVAL_NEEDED) {
            val approvalDetails = outputData?.data?.text?.firstOrNull()
            if (approvalDetails != null) {
                executeCallback?.onPermissionRequest(
                    approvalDetails,
                    obtainPermissionIntent(approvalDetails)
                )
            }
        } else {
            executeCallback?.onExecuteResult(outputData)
        }
    }

    fun applyTranslate(jsonStringList: List<String>): Long {
        val newJobId = dataProvider.getNewJobId()

        // Unlike executeCommand, the strings are packed into one JSON object under "dataJsonArray"
        // together with the account fields, and sent as a single text element. Each element stays
        // a JSON string and is not parsed into a nested object.
        val array = JSONArray(jsonStringList)

        val lenvoData = JSONObject()
        lenvoData.put("dataJsonArray", array)
        lenvoData.put("lenovoIdToken", lenovoIdToken)
        lenvoData.put("lenovoRealmId", lenovoRealmId)
        lenvoData.put("lenovoIdEmail", lenovoIdEmail)
        val lenvoDataString = lenvoData.toString()

        val inputData = InputData(
            command = ActionSearchFuncs.CMD_ACTIONS_TRANSLATE.cmd,
            jobId = newJobId,
            data = DataContainer(
                text = listOf(lenvoDataString))
        )
        val messenger = connection.binder
        val connectionState = connection.state
        if (messenger == null || messenger.binder == null || !messenger.binder.isBinderAlive) {
            Log.w(
                Logger.tag, "SDK -  Invalid connection : jobId: $newJobId, " +
                        "messenger is null? = ${messenger == null}, " +
                        "connection state = ${connectionState.value}, " +
                        "binder is alive = ${messenger?.binder?.isBinderAlive}"
            )
            scheduleErrorResponse(newJobId, this::onResult, 200L, this::onError, connectionState, null)
        } else {
            try {
                connection.binder?.send(
                    messagePreparing.prepareMessage(inputData, this::onResult, this::onError))
            } catch (e: Exception) {
                scheduleErrorResponse(newJobId, this::onResult, 200L, this::onError, connectionState, e)
            }
        }
        return newJobId
    }

    fun bindToService(callback: ActionSearchCallback,
                      instantLoad: Boolean = false, timeout: Int? = null) {
        // The callback is stored before binding. Results and errors from every later command go to
        // it, and a new bind replaces it.
        executeCallback = callback

        connection.bindToService(
            UseCase.ACTION_SEARCH.intent,
            instantLoad,
            timeout
        )
        // Observe connection state
        connectObservable?.dispose()
        connectObservable = connection.state.subscribe(
            { connectionState ->
                callback.onBindResult(connectionState)
            }, { throwable ->
                Log.w(Logger.tag, "SDK Exception on subscribe: ${throwable.message}")
                // A failure in the state subscription is reported to the callback as ERROR, not
                // passed on as an exception.
                callback.onBindResult(AIConnectionState.ERROR)
            }
        )
    }

    /**
     * Remove all the Actions in the database
     * Note: Does not clear Nouns in the Action Knowledge Base
     */
    fun clearAllActions(): Long = executeCommand("clear")

    /**
     * Remove all the Nouns in the database
     */
    fun clearAllNouns(): Long = executeCommand("clear_nouns")

    /**
     * Convert the standalone preload action files
     */
    fun convertPreloadActionFiles(uris: List<Uri>): Long {
        // Read access to each URI is granted to the service package before the command is sent, so
        // the service can open the files it receives. The grant must come first.
        uris.forEach { uri ->
            context.grantUriPermission(
                "com.motorola.aicore",
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        return executeCommand(
            "convert_to_preload_actions",
            uris.map { uri -> uri.toString() })
    }

    /**
     * Runs a test query against the actions
     */
    fun fdaQueryActions(query: String): Long =
        executeCommand("test_query_actions", listOf(query))

    /**
     * Identify the Nouns of an utterance and return them
     */
    fun findNouns(query: String): Long =
        executeCommand("find_nouns", listOf(query))

    /**
     * Get all the actions in the database
     * @param enabledOnly add filter to return only enabled actions if true. False will not add filter for enabled
     */
    fun getAllActions(enabledOnly: Boolean = true): Long {
        return if (enabledOnly) {
            // Enabled-only listing goes through get_actions with just the enabled filter.
            // get_all_actions is used only when disabled actions are wanted too.
            getActions(listOf(), true)
        } else {
            executeCommand("get_all_actions")
        }
    }

    /**
     * Returns each [Noun] from the database
     */
    fun getAllNouns(): Long = executeCommand("get_all_nouns")

    /**
     * Get all nouns in the database associated with the provided noun ids
     */
    fun getNouns(ids: List<String>): Long =
        executeCommand("get_nouns", ids)

    /**
     * Get list of inserted preload action file's metadata
     */
    fun getPreloadActionsInfo(ids: List<String> = listOf()): Long =
        executeCommand("get_preload_actions_info", ids)

    fun getStatus(): AiStatus {
        // The status is read through the data provider and returned immediately. It uses no job id
        // and no callback.
        val status = dataProvider.getModelStatus(UseCase.ACTION_SEARCH).status
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "Status: $status")
        }
        return status
    }

    /**
     * Is the feature requiring authentication
     */
    fun isLoginRequired(): Boolean =
        false

    /**
     * Request the usage information of the use case
     */
    fun getUsageInformation(): Long {
        val newJobId = dataProvider.getNewJobId()

        val lenvoData = JSONObject()
        lenvoData.put("lenovoIdToken", lenovoIdToken)
        lenvoData.put("lenovoRealmId", lenovoRealmId)
        lenvoData.put("lenovoIdEmail", lenovoIdEmail)
        val lenvoDataString = lenvoData.toString()

        val inputData = InputData(
            command = "GET_USECASE_USAGE",
            jobId = newJobId,
            data = DataContainer(
                text = listOf(lenvoDataString))
        )
        val messenger = connection.binder
        val connectionState = connection.state
        if (messenger == null || messenger.binder == null || !messenger.binder.isBinderAlive) {
            Log.w(
                Logger.tag, "SDK -  Invalid connection : jobId: $newJobId, " +
                        "messenger is null? = ${messenger == null}, " +
                        "connection state = ${connectionState.value}, " +
                        "binder is alive = ${messenger?.binder?.isBinderAlive}"
            )
            scheduleErrorResponse(newJobId, this::onResult, 200L, this::onError, connectionState, null)
        } else {
            try {
                connection.binder?.send(
                    messagePreparing.prepareMessage(inputData, this::onResult, this::onError))
            } catch (e: Exception) {
                scheduleErrorResponse(newJobId, this::onResult, 200L, this::onError, connectionState, e)
            }
        }
        return newJobId
    }

    /**
     * Get version info
     */
    fun getVersion(): String = dataProvider.getUseCaseInfo(UseCase.ACTION_SEARCH).version

    /**
     * Insert an actions into the database
     * @param actions List<Action> List of Action data class to insert.
     */
    fun insertActions(actions: List<Action>, async: Boolean = true): Long {

        return executeCommand(
            command = "insert_actions",
            data = mutableListOf(async.toString()).apply {
                addAll(actions.map { action -> action.toString() })
            }
        )
    }

    /**
     * Insert nouns into the database
     */
    fun insertNouns(nouns: List<Noun>): Long {
        return executeCommand(
            "insert_nouns",
            nouns.map { noun -> noun.toString() })
    }

    /**
     * Insert a list of preload action files
     */
    fun insertPreloadActions(preloads: List<PreloadFileInfo>): Long {
        // Read access to each file URI is granted before sending, for the same reason as in
        // convertPreloadActionFiles.
        preloads.forEach { info ->
            context.grantUriPermission(
                "com.motorola.aicore",
                info.uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        return executeCommand(
            command = "insert_preload_actions",
            data = preloads.map { info -> info.toString() }
        )
    }

    /**
     * Query the Actions most relevant to an utterance
     * @param query User's query, to be evaluated against the database of Actions
     * @param filters List<ActionFilter> Custom filters to apply when searching actions
     * @param enabledOnly add filter to return only enabled actions if true. False will not add filter for enabled
     * @param max Maximum number of Actions to return.
     */
    fun queryActions(
        query: String,
        max: Int,
        filters: List<ActionFilter> = emptyList(),
        enabledOnly: Boolean = true
    ): Long {
        return executeCommand(
            command = "search_actions",
            data = mutableListOf<String>().apply {
                // Parameter order is query, max, optional enabled filter, then the caller's
                // filters. For example, queryActions("wifi", 5) sends [account, "wifi", "5",
                // enabledFilter].
                add(query)
                add(max.toString())
                if (enabledOnly) {
                    add(createEnabledFilter().toString())
                }
                addAll(filters.map { filter -> filter.toString() })
            }
        )
    }

    /**
     * Delete list of nouns specified from the database
     */
    fun removeNouns(ids: List<String>): Long =
        executeCommand("remove_nouns", ids)

    /**
     * These values are held until replaced and go out with every later command. Until this is
     * called they are empty strings.
     */
    fun setLenovoIdToken(token: String, realmId: String, email: String) {
        lenovoIdToken = token
        lenovoRealmId = realmId
        lenovoIdEmail = email
    }

    /**
     * Translates the query into the target language with the help of the nouns
     */
    fun translateWithNouns(query: String, targetLang: String): Long =
        executeCommand(
            command = "translate_with_nouns",
            data = listOf(query, targetLang))

    fun unbindFromService() {
        // The callback hears DISCONNECTED here directly, before unbinding. The state observer is
        // disposed only after unbindFromService returns.
        executeCallback?.onBindResult(AIConnectionState.DISCONNECTED)
        connection.unbindFromService()
        connectObservable?.dispose()
    }

    /**
     * Update actions in the database
     */
    fun updateActions(actions: List<Action>, async: Boolean = true): Long {
        return executeCommand(
            command = "update_actions",
            data = mutableListOf(async.toString()).apply {
                addAll(actions.map { action -> action.toString() })
            }
        )
    }

    /**
     * Update or insert nouns into the database
     */
    fun updateNouns(nouns: List<Noun>): Long {
        return executeCommand(
            command = "update_nouns",
            data = nouns.map { noun -> noun.toString() }
        )
    }
}
