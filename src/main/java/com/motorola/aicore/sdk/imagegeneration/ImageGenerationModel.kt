/*
 * Sends image-generation and related requests to a separate service over a bound messenger
 * connection, and routes every reply to one registered callback. bindToService has to run first:
 * it stores the callback and subscribes to the connection's state stream. Each request method
 * takes a fresh job id from dataProvider and wraps a command string, plus JSON text or image data,
 * in an InputData. It sends the message when the binder is alive and otherwise schedules an error
 * response, then returns the job id. Replies come back through onResult and onError, which pick a
 * callback method from the reply status. The account fields set by setLenovoIdToken are copied
 * into every generation and usage request.
 */
package com.motorola.aicore.sdk.imagegeneration

import io.reactivex.rxjava3.disposables.Disposable
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.util.Size
import com.motorola.aicore.apibridge.dataV1.BlobData
import com.motorola.aicore.apibridge.dataV1.DataContainer
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState
import com.motorola.aicore.sdk.connection.AiCoreConnectionMessengerImpl
import com.motorola.aicore.sdk.core.log.Logger
import com.motorola.aicore.sdk.core.safety.scheduleErrorResponse
import com.motorola.aicore.sdk.imagegeneration.callback.ImageGenerationCallback
import com.motorola.aicore.sdk.imagegeneration.message.ImageGenerationMessagePreparing
import com.motorola.aicore.sdk.model.AiStatus
import com.motorola.aicore.sdk.model.UseCase
import com.motorola.aicore.sdk.provider.AiServiceDataProvider
import com.motorola.aicore.sdk.summarization.exception.EmptySummarizationLanguage
import org.json.JSONException
import org.json.JSONObject

class ImageGenerationModel(private val context: Context) {

    private val connection: AiCoreConnectionMessengerImpl = AiCoreConnectionMessengerImpl(context)
    /**
     * Stays null until bindToService runs; every callback call uses a safe call, so replies that
     * arrive before binding are dropped without notice.
     */
    private var imageGenerationCallback: ImageGenerationCallback? = null
    private val messagePreparing = ImageGenerationMessagePreparing()
    /**
     * Subscription to connection.state. It is disposed before each new subscription and again on
     * unbind.
     */
    private var connectObservable: Disposable? = null
    private val dataProvider = AiServiceDataProvider(context)

    /**
     * These account fields start empty and are sent as they are, so a request made before
     * setLenovoIdToken carries empty strings rather than leaving the keys out.
     */
    private var lenovoIdToken: String = ""
    private var lenovoRealmId: String = ""
    private var lenovoIdEmail: String = ""
    private var lenovoUserId: String = ""
    private var lenovoIdUsername: String = ""

    fun getStatus(): AiStatus {
        return dataProvider.getModelStatus(UseCase.IMAGE_GENERATION).status
    }

    fun getUsageInformation(): Long {
        // The returned job id is the same one carried in the InputData, so a caller can match
        // later callback results to this request.
        val jobId = dataProvider.getNewJobId()

        val commandData = JSONObject()
        commandData.put("version", "1")
        commandData.put("lenovoIdToken", lenovoIdToken)
        commandData.put("lenovoRealmId", lenovoRealmId)
        commandData.put("lenovoIdEmail", lenovoIdEmail)
        commandData.put("lenovoIdUserName", lenovoIdUsername)
        commandData.put("lenovoUserId", lenovoUserId)

        val inputData = InputData(
            command = "GET_USECASE_USAGE",
            jobId = jobId,
            data = DataContainer(text = listOf(commandData.toString()))
        )

        val messenger = connection.binder
        val connectionState = connection.state

        // Both the messenger and its underlying binder must exist and be alive; the "== true"
        // comparison turns a null binder into false, which takes the error branch.
        if (messenger != null && messenger.binder?.isBinderAlive == true) { // Logical AND
            try {
                connection.binder?.send(
                    messagePreparing.getMessage(inputData, ::onResult, ::onError)
                )
            } catch (e: Exception) {
                // A send failure is not rethrown; the exception, job id, both handlers and a 200L
                // delay go to scheduleErrorResponse, and the method still returns jobId.
                scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, connectionState, e)
            }
        } else {
            Log.w(
                Logger.tag, "SDK -  Invalid connection : jobId: $jobId, messenger is null? = ${messenger == null}, " +
                    "connection state = ${connectionState.value}, binder is alive = ${messenger?.binder?.isBinderAlive}"
            )
            // The same call as the send-failure path, but with a null exception, which marks the
            // case where no message was ever sent.
            scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, connectionState, null)
        }
        return jobId
    }

    fun getVersion(): String {
        return dataProvider.getUseCaseInfo(UseCase.IMAGE_GENERATION).version
    }

    fun isLoginRequired(): Boolean {
        return dataProvider.getUseCaseInfo(UseCase.IMAGE_GENERATION).loginRequired
    }

    /**
     * The optional user name and user id are stored as empty strings when null, so the JSON keys
     * are always present with string values.
     */
    fun setLenovoIdToken(token: String, realmId: String, email: String, lenovoIdUserName: String? = null, lenovoUserId: String? = null) {
        this.lenovoIdToken = token
        this.lenovoRealmId = realmId
        this.lenovoIdEmail = email
        this.lenovoIdUsername = lenovoIdUserName ?: ""
        this.lenovoUserId = lenovoUserId ?: ""
    }

    fun bindToService(
        callback: ImageGenerationCallback,
        instantLoad: Boolean = false,
        timeout: Int? = null,
    ) {
        // The callback is stored before binding so that onResult and onError can reach it as soon
        // as replies start arriving.
        this.imageGenerationCallback = callback
        connection.bindToService(
            UseCase.IMAGE_GENERATION.intent,
            instantLoad,
            timeout
        )
        // The earlier subscription is disposed so that calling bindToService again does not leave
        // an old callback still receiving state changes.
        connectObservable?.dispose()
        connectObservable = connection.state.subscribe(
            { state -> callback.onBindResult(state) },
            { throwable ->
                Log.w(Logger.tag, "SDK Exception on subscribe: ${throwable.message}")
                // A failure in the state stream is reported to the caller as an ERROR state
                // instead of being propagated.
                callback.onBindResult(AIConnectionState.ERROR)
            }
        )
    }

    fun unbindFromService() {
        // DISCONNECTED is reported directly, before unbinding, and the subscription is disposed
        // afterwards, so any state emitted while unbinding may still reach the callback.
        imageGenerationCallback?.onBindResult(AIConnectionState.DISCONNECTED)
        connection.unbindFromService()
        connectObservable?.dispose()
    }

    /**
     * Builds one JSON text entry for the "image" command. For example, Size(512, 768) is sent as
     * "size":"512x768" and outputNumber defaults to 1. styleInstructions, negativePrompt and type
     * add their keys only when they are non-null.
     */
    fun generateImage(
        description: String,
        size: Size,
        resizeMode: String = "DISABLED",
        styleInstructions: String? = null,
        negativePrompt: String? = null,
        outputNumber: Int = 1,
        type: ImageGenerationType? = null,
    ): Long {
        val jobId = dataProvider.getNewJobId()

        val descriptionParams: JSONObject = JSONObject()
        descriptionParams.put("version", "1")
        descriptionParams.put("description", description)
        descriptionParams.put("size", size.toString())
        descriptionParams.put("lenovoIdToken", lenovoIdToken)
        descriptionParams.put("lenovoRealmId", lenovoRealmId)
        descriptionParams.put("lenovoIdEmail", lenovoIdEmail)
        descriptionParams.put("lenovoIdUserName", lenovoIdUsername)
        descriptionParams.put("lenovoUserId", lenovoUserId)
        descriptionParams.put("resize", resizeMode)
        styleInstructions?.let { descriptionParams.put("styleInstructions", it)}
        negativePrompt?.let { descriptionParams.put("negativePrompt", it)}
        descriptionParams.put("outputNumber", outputNumber)
        // Sends the type's lowercaseName instead of the enum name.
        type?.apply { descriptionParams.put("imageGenerationType", type.lowercaseName) }

        val imageGenerationParameters = DataContainer(
            text = listOf(descriptionParams.toString())
        )

        val inputData = InputData(
            command = "image",
            jobId = jobId,
            data = imageGenerationParameters
        )
        val messenger = connection.binder
        val connectionState = connection.state
        if (messenger != null && messenger.binder?.isBinderAlive == true) { // Logical AND
            try {
                connection.binder?.send(
                    messagePreparing.getMessage(inputData, ::onResult, ::onError)
                )
            } catch (e: Exception) {
                scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, connectionState, e)
            }
        } else {
            Log.w(
                Logger.tag, "SDK -  Invalid connection : jobId: $jobId, messenger is null? = ${messenger == null}, " +
                    "connection state = ${connectionState.value}, binder is alive = ${messenger?.binder?.isBinderAlive}"
            )
            scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, connectionState, null)
        }
        return jobId
    }

    /**
     * Same request shape as generateImage, but with a source image and the CMD_IMAGE_TO_IMAGE
     * command. The description text is optional here and travels as "userDescription".
     */
    fun generateImageFromImage(
        uri: Uri? = null,
        blob: BlobData? = null,
        mime: String? = null,
        byteArray: ByteArray? = null,
        size: Size,
        resizeMode: String = "DISABLED",
        styleInstructions: String? = null,
        negativePrompt: String? = null,
        outputNumber: Int = 1,
        imageGenerationType: ImageGenerationType? = null,
        userText: String? = null
    ): Long {
        val jobId = dataProvider.getNewJobId()

        // Read access to the uri is granted to the package named by AI_CORE_PACKAGE so the service
        // can open it. The grant happens before the inputs are checked, so it stays in place even
        // if the method throws below.
        uri?.let { context.grantUriPermission(AI_CORE_PACKAGE, it, Intent.FLAG_GRANT_READ_URI_PERMISSION) }

        val descriptionParams: JSONObject = JSONObject()
        descriptionParams.put("version", "1")
        // This key holds only "uri" or "blob". The caller's mime string is not sent here; a mime
        // plus byteArray input is also labelled "blob".
        descriptionParams.put("mime", if (uri != null) "uri" else "blob")
        descriptionParams.put("size", size.toString())
        descriptionParams.put("lenovoIdToken", lenovoIdToken)
        descriptionParams.put("lenovoRealmId", lenovoRealmId)
        descriptionParams.put("lenovoIdEmail", lenovoIdEmail)
        descriptionParams.put("lenovoIdUserName", lenovoIdUsername)
        descriptionParams.put("lenovoUserId", lenovoUserId)
        descriptionParams.put("resize", resizeMode)
        styleInstructions?.let { descriptionParams.put("styleInstructions", it)}
        negativePrompt?.let { descriptionParams.put("negativePrompt", it)}
        userText?.let { descriptionParams.put("userDescription", it)}
        descriptionParams.put("outputNumber", outputNumber)
        imageGenerationType?.apply { descriptionParams.put("imageGenerationType", imageGenerationType.lowercaseName) }

        // Inputs are chosen in order of precedence: uri first, then blob, then mime together with
        // byteArray. For example, if both uri and blob are passed, only the uri is sent. If none
        // is usable, an IllegalArgumentException is thrown to the caller after a job id has been
        // taken and before anything is sent.
        val imageData = when {
            uri != null -> DataContainer(uri = listOf(uri))
            blob != null -> DataContainer(binary = listOf(blob))
            mime != null && byteArray != null -> DataContainer(binary = listOf(BlobData(mime, byteArray)))
            else -> throw IllegalArgumentException("Both input data types are null")
        }

        // copy keeps the chosen uri or binary list and adds the JSON parameters as the text list.
        val imageGenerationParameters: DataContainer = imageData.copy(
            text = listOf(descriptionParams.toString())
        )

        val inputData = InputData(
            command = CMD_IMAGE_TO_IMAGE,
            jobId = jobId,
            data = imageGenerationParameters
        )
        val messenger = connection.binder
        val connectionState = connection.state
        if (messenger != null && messenger.binder?.isBinderAlive == true) { // Logical AND
            try {
                connection.binder?.send(
                    messagePreparing.getMessage(inputData, ::onResult, ::onError)
                )
            } catch (e: Exception) {
                scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, connectionState, e)
            }
        } else {
            Log.w(
                Logger.tag, "SDK -  Invalid connection : jobId: $jobId, messenger is null? = ${messenger == null}, " +
                    "connection state = ${connectionState.value}, binder is alive = ${messenger?.binder?.isBinderAlive}"
            )
            scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, connectionState, null)
        }
        return jobId
    }

    /**
     * The request is sent the same way as the others, but no job id is returned. Its reply has no
     * status matched in onResult, so it reaches onImageGenerationResult.
     */
    fun getMetaInfo(): Unit {
        val jobId: Long = dataProvider.getNewJobId()
        val inputData = InputData(
            command = "GET_METAINFO",
            jobId = jobId,
            data = DataContainer(emptyList())
        )
        val messenger = connection.binder
        val connectionState = connection.state
        if (messenger != null && messenger.binder?.isBinderAlive == true) { // Logical AND
            try {
                connection.binder?.send(messagePreparing.getMessage(inputData, ::onResult, ::onError))
            } catch (e: Exception) {
                scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, connectionState, e)
            }
        } else {
            Log.w(
                Logger.tag, "SDK -  Invalid connection : jobId: $jobId, messenger is null? = ${messenger == null}, " +
                    "connection state = ${connectionState.value}, binder is alive = ${messenger?.binder?.isBinderAlive}"
            )
            scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, connectionState, null)
        }
    }

    fun getAvailableLanguageCodes(): Long {
        val jobId = dataProvider.getNewJobId()
        // Only a command and a job id are given; the data field keeps InputData's default.
        val inputData = InputData(
            command = "GET_AVAILABLE_LANGUAGES",
            jobId = jobId
        )
        val messenger = connection.binder
        val connectionState = connection.state
        if (messenger != null && messenger.binder?.isBinderAlive == true) { // Logical AND
            try {
                connection.binder?.send(
                    messagePreparing.getMessage(inputData, ::onResult, ::onError)
                )
            } catch (e: Exception) {
                scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, connectionState, e)
            }
        } else {
            Log.w(
                Logger.tag, "SDK -  Invalid connection : jobId: $jobId, messenger is null? = ${messenger == null}, " +
                    "connection state = ${connectionState.value}, binder is alive = ${messenger?.binder?.isBinderAlive}"
            )
            scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, connectionState, null)
        }
        return jobId
    }

    /**
     * Handles replies whose status equals GET_AVAILABLE_LANGUAGES_SUCCESS; the language codes are
     * read from the reply's text list.
     */
    private fun onAvailableLanguagesResult(outputData: OutputData?) {
        val availableLanguages: List<String> = outputData?.data?.text ?: emptyList()
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "Available Languages: ${availableLanguages.joinToString()}")
        }
        if (availableLanguages.isNotEmpty()) {
            imageGenerationCallback?.onAvailableLanguageCodes(availableLanguages)
        } else {
            // A null reply, missing text or empty list is reported as an error through
            // onImageGenerationError, not as an empty language list.
            onError(EmptySummarizationLanguage())
        }
    }

    /**
     * The language code is sent as the JSON text {"languageCode": code}; a JSONException from
     * building it propagates to the caller.
     */
    @Throws(JSONException::class)
    fun isLanguageCodeSupported(languageCode: String): Long {
        val jobId = dataProvider.getNewJobId()
        val requestData = JSONObject()
        requestData.put("languageCode", languageCode)
        val inputData = InputData(
            command = "IS_LANGUAGE_SUPPORTED",
            jobId = jobId,
            data = DataContainer(text = listOf(requestData.toString()))
        )
        val messenger = connection.binder
        val connectionState = connection.state
        if (messenger != null && messenger.binder?.isBinderAlive == true) { // Logical AND
            try {
                connection.binder?.send(
                    messagePreparing.getMessage(inputData, ::onResult, ::onError)
                )
            } catch (e: Exception) {
                scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, connectionState, e)
            }
        } else {
            Log.w(
                Logger.tag, "SDK -  Invalid connection : jobId: $jobId, messenger is null? = ${messenger == null}, " +
                    "connection state = ${connectionState.value}, binder is alive = ${messenger?.binder?.isBinderAlive}"
            )
            scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, connectionState, null)
        }
        return jobId
    }

    private fun onIsLanguageSupportedResult(outputData: OutputData?) {
        // Only the first text entry is read; any further entries are ignored.
        val isSupportedString = outputData?.data?.text?.firstOrNull()
        val isSupported = try {
            // String.toBoolean gives true only for "true" in any letter case, so "yes", "1" or a
            // missing value all report false.
            isSupportedString?.toBoolean() ?: false
        } catch (e: Exception) {
            false
        }
        imageGenerationCallback?.onIsLanguageCodeSupportedResult(isSupported)
    }

    /**
     * Picks the handler by comparing the reply status with the companion constants. Any other
     * status, including a null reply or a null status, goes to onImageGenerationResult unchanged.
     */
    private fun onResult(result: OutputData?) {
        when (result?.status) {
            GET_AVAILABLE_LANGUAGES_SUCCESS -> onAvailableLanguagesResult(result)
            IS_LANGUAGE_SUPPORTED_SUCCESS -> onIsLanguageSupportedResult(result)
            else -> imageGenerationCallback?.onImageGenerationResult(result)
        }
    }

    /**
     * Every error, including those from language queries and the empty-language case, reaches the
     * caller through onImageGenerationError.
     */
    private fun onError(error: Exception?) {
        imageGenerationCallback?.onImageGenerationError(error)
    }

    /**
     * The two status strings must match the status values the service sets on OutputData for
     * onResult to route language replies to their own callback methods.
     */
    private companion object {
        @Deprecated("")
        const val IS_LANGUAGE_SUPPORTED_SUCCESS = "is_language_supported_success"

        @Deprecated("")
        const val GET_AVAILABLE_LANGUAGES_SUCCESS = "get_available_language_success"

        @Deprecated("")
        const val AI_CORE_PACKAGE = "com.motorola.aicore"

        @Deprecated("")
        const val CMD_IMAGE_TO_IMAGE: String = "IMAGE_TO_IMAGE"

    }
}
