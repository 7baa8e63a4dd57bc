package com.motorola.aicore.sdk.imagecaption

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.motorola.aicore.apibridge.dataV1.BlobData
import com.motorola.aicore.apibridge.dataV1.DataContainer
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState
import com.motorola.aicore.sdk.connection.AiCoreConnectionMessengerImpl
import com.motorola.aicore.sdk.core.log.Logger
import com.motorola.aicore.sdk.core.safety.scheduleErrorResponse
import com.motorola.aicore.sdk.imagecaption.callback.ImageCaptionCallback
import com.motorola.aicore.sdk.imagecaption.message.ImageCaptionMessagePreparing
import com.motorola.aicore.sdk.model.AiStatus
import com.motorola.aicore.sdk.model.UseCase
import com.motorola.aicore.sdk.provider.AiServiceDataProvider
import com.motorola.aicore.sdk.summarization.exception.EmptySummarizationLanguage
import org.json.JSONException
import org.json.JSONObject
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Main SDK class containing the implementation for the ALI-Image captioning use case
 * This model allows the caller to generate description text from an image
 */
class ImageCaptionModel(private val context: Context) {

    /**
     * This deprecated constant is still what onResult matches to route language-list responses.
     */
    private companion object {
        // Status message upon response to GET_AVAILABLE_LANGUAGES command
        @Deprecated("Use JobStatus object")
        const val GET_AVAILABLE_LANGUAGES_SUCCESS = "get_available_language_success"
    }

    private val connection = AiCoreConnectionMessengerImpl(context)
    private val messagePreparing = ImageCaptionMessagePreparing()
    private val dataProvider = AiServiceDataProvider(context)
    private var connectObservable: Disposable? = null
    private var imageCaptionCallback: ImageCaptionCallback? = null

    private var lenovoIdToken: String = ""
    private var lenovoRealmId: String = ""
    private var lenovoIdEmail: String = ""

    /**
     * Generates text using the image captioning model
     * Read permission on the URI is granted to AICore before the request is sent.
     * @param uri location of a data-containing image
     * @param language the code of the language of the text
     * @param internalMetadata any additional information the caller would like to provide
     * @return jobId of ongoing processing
     */
    @Throws(JSONException::class)
    fun generateTextFromImage(uri : Uri, language: String, internalMetadata: String = ""): Long =
        context.grantUriPermission("com.motorola.aicore", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION).run {
            // The service is granted read access before the request is sent, so it can open the
            // URI; run ignores the grant's Unit result and returns the job id from generateText.
            generateText(uri, null, language, internalMetadata)
        }

    /**
     * Generates text using the image captioning model
     * @param mime the type of the image being passed in for context
     * @param byteArray a byte array containing image data
     * @param language the code of the language of the text
     * @param internalMetadata any additional information the caller would like to provide
     * @return jobId of ongoing processing
     */
    @Throws(JSONException::class)
    fun generateTextFromImage(mime: String, byteArray : ByteArray, language: String, internalMetadata: String = ""): Long = generateText(null, BlobData(mime, byteArray), language, internalMetadata)

    @Throws(JSONException::class)
    private fun generateText(imageLocation : Uri? = null, imageData : BlobData? = null, language: String, internalMetadata: String ) : Long {
        val jobid = dataProvider.getNewJobId()
        val requestInfo = JSONObject().apply {
            put("version", "1")
            // The type field tells the service which list holds the image. If both sources are
            // given, the URI wins, but the public overloads always pass exactly one.
            put("type", if (imageLocation != null) "uri" else "blob")
            put("language", language)
            put("internalMetadata", internalMetadata)
            put("lenovoIdToken", lenovoIdToken)
            put("lenovoRealmId", lenovoRealmId)
            put("lenovoIdEmail", lenovoIdEmail)
        }
        val container = if (imageLocation != null) {
            DataContainer(uri = listOf(imageLocation))
        } else {
            // This is reachable only when both sources are null, which neither public overload
            // does.
            if (imageData == null) {
                throw IllegalArgumentException("both input data types are null")
            }
            DataContainer(binary = listOf(imageData))
        }
        // copy keeps the uri or blob list chosen above and adds the serialized request JSON as the
        // single text entry.
        val item = container.copy(text = listOf(requestInfo.toString()))

        val data = InputData("IMAGE_TO_TEXT", jobid, item)

        // Send only over a live binder; otherwise report the failure through the callbacks
        val messenger = connection.binder
        val state = connection.state
        // The comparison with true is needed because the safe-call chain yields null when there is
        // no messenger. A missing binder and a dead binder both take the fallback path below.
        if (messenger?.binder?.isBinderAlive == true) {
            try {
                connection.binder?.send(messagePreparing.getMessage(data, ::onResult, ::onError))
            } catch (e: Exception) {
                // A failure while preparing or sending is reported through onResult and onError
                // instead of being thrown, and the job id is still returned.
                scheduleErrorResponse(jobid, ::onResult, 200L, ::onError, state, e)
            }
            // The job id is returned whether or not the send succeeded, so the caller can match it
            // to a later result or error callback.
            return jobid
        }
        Log.w(
            Logger.tag,
            "SDK -  Invalid connection : jobId: " + jobid + ", messenger is null? = " + (messenger == null) +
                ", connection state = " + state.value + ", binder is alive = " + messenger?.binder?.isBinderAlive
        )
        // With no live binder, nothing is sent, but the caller still gets a job id and an error
        // response through the callbacks.
        scheduleErrorResponse(jobid, ::onResult, 200L, ::onError, state, null)
        return jobid
    }

    // Forwards the list of available language codes from the use case to the callback
    private fun onAvailableLanguagesResult(outputData: OutputData?) {
        // A null output or missing text list is treated as empty, so it takes the error branch.
        val lang = outputData?.data?.text ?: listOf()
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "Available Languages: " + lang.toString())
        }
        if (lang.isNotEmpty()) {
            this.imageCaptionCallback?.onAvailableLanguageCodes(lang)
        } else {
            // An empty language list is reported as an error, never as an empty
            // onAvailableLanguageCodes call.
            onError(EmptySummarizationLanguage())
        }
    }

    @VisibleForTesting
    internal fun onError(exception: Exception) {
        imageCaptionCallback?.onImageCaptionError(exception)
    }

    @VisibleForTesting
    internal fun onResult(outputData: OutputData?) {
        // Only the available-languages status is routed separately. Everything else, including a
        // null outputData, goes to onImageCaptionResult unchanged.
        when (outputData?.status) {
            GET_AVAILABLE_LANGUAGES_SUCCESS -> onAvailableLanguagesResult(outputData)
            else -> imageCaptionCallback?.onImageCaptionResult(outputData)
        }
    }

    /**
     * Bind client application to service
     */
    fun bindToService(callback: ImageCaptionCallback, instantLoad: Boolean = false, timeout: Int? = null) {
        // The callback is stored before binding so onResult and onError can reach it for any job
        // sent afterwards.
        this.imageCaptionCallback = callback
        connection.bindToService(UseCase.IMAGE_CAPTION.intent, instantLoad, timeout)

        connectObservable?.dispose()
        connectObservable = connection.state.subscribe(
            { connectState -> callback.onBindResult(connectState) },
            { e ->
                Log.w(Logger.tag, "SDK Exception on subscribe: " + e.message)
                // A failure in the state stream is reported to the caller as the ERROR connection
                // state.
                callback.onBindResult(AIConnectionState.ERROR)
            }
        )
    }

    /**
     * Request a list of all the languages supported by this use case;
     * the list is delivered through the callback
     * @return jobId of ongoing processing
     */
    fun getAvailableLanguageCodes(): Long {
        val jobid = dataProvider.getNewJobId()

        // The language request carries no data container, only the command and job id.
        val data = InputData("GET_AVAILABLE_LANGUAGES", jobid)

        // Send only over a live binder; otherwise report the failure through the callbacks
        val messenger = connection.binder
        val state = connection.state
        if (messenger?.binder?.isBinderAlive == true) {
            try {
                connection.binder?.send(messagePreparing.getMessage(data, ::onResult, ::onError))
            } catch (e: Exception) {
                scheduleErrorResponse(jobid, ::onResult, 200L, ::onError, state, e)
            }
            return jobid
        }
        Log.w(
            Logger.tag,
            "SDK -  Invalid connection : jobId: " + jobid + ", messenger is null? = " + (messenger == null) +
                ", connection state = " + state.value + ", binder is alive = " + messenger?.binder?.isBinderAlive
        )
        scheduleErrorResponse(jobid, ::onResult, 200L, ::onError, state, null)
        return jobid
    }

    /**
     * Retrieve the current status of the ImageCaption model.
     */
    fun getStatus(): AiStatus = dataProvider.getModelStatus(UseCase.IMAGE_CAPTION).status

    /**
     * Request usage information; the result is delivered through the callback
     */
    @Throws(JSONException::class)
    fun getUsageInformation(): Long {
        val jobid = dataProvider.getNewJobId()
        // The usage request sends only the version and the three identity fields as its text
        // entry.
        val internalMetadata = JSONObject().apply {
            put("version", "1")
            put("lenovoIdToken", lenovoIdToken)
            put("lenovoRealmId", lenovoRealmId)
            put("lenovoIdEmail", lenovoIdEmail)
        }
        val data = InputData(
            "GET_USECASE_USAGE",
            jobid,
            DataContainer(text = listOf(internalMetadata.toString()))
        )

        // Send only over a live binder; otherwise report the failure through the callbacks
        val messenger = connection.binder
        val state = connection.state
        if (messenger?.binder?.isBinderAlive == true) {
            try {
                connection.binder?.send(messagePreparing.getMessage(data, ::onResult, ::onError))
            } catch (e: Exception) {
                scheduleErrorResponse(jobid, ::onResult, 200L, ::onError, state, e)
            }
            return jobid
        }
        Log.w(
            Logger.tag,
            "SDK -  Invalid connection : jobId: " + jobid + ", messenger is null? = " + (messenger == null) +
                ", connection state = " + state.value + ", binder is alive = " + messenger?.binder?.isBinderAlive
        )
        scheduleErrorResponse(jobid, ::onResult, 200L, ::onError, state, null)
        return jobid
    }

    /**
     * Get version info
     */
    fun getVersion(): String = dataProvider.getUseCaseInfo(UseCase.IMAGE_CAPTION).version

    /**
     * Get login required flag (true/false)
     */
    fun isLoginRequired(): Boolean = dataProvider.getUseCaseInfo(UseCase.IMAGE_CAPTION).loginRequired

    /**
     * Set LenovoId information
     */
    fun setLenovoIdToken(token: String, realmId: String, email: String) {
        // These values are included in every later caption and usage request until they are set
        // again.
        lenovoIdToken = token
        lenovoRealmId = realmId
        lenovoIdEmail = email
    }

    /**
     * unbind client application to service
     */
    fun unbindFromService() {
        // DISCONNECTED is reported before unbinding. The state subscription is disposed last, so
        // states emitted during unbinding can still reach the callback.
        imageCaptionCallback?.onBindResult(AIConnectionState.DISCONNECTED)
        connection.unbindFromService()
        connectObservable?.dispose()
    }
}
