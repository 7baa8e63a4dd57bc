package com.motorola.aicore.sdk.textutility

import io.reactivex.rxjava3.disposables.Disposable
import android.content.Context
import android.util.Log
import com.motorola.aicore.apibridge.dataV1.BlobData
import com.motorola.aicore.apibridge.dataV1.DataContainer
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState
import com.motorola.aicore.sdk.connection.AiCoreConnectionMessengerImpl
import com.motorola.aicore.sdk.core.log.Logger
import com.motorola.aicore.sdk.core.safety.scheduleErrorResponse
import com.motorola.aicore.sdk.model.AiStatus
import com.motorola.aicore.sdk.model.UseCase
import com.motorola.aicore.sdk.provider.AiServiceDataProvider
import com.motorola.aicore.sdk.textutility.callback.TextUtilityCallback
import com.motorola.aicore.sdk.textutility.message.TextUtilityMessagePreparing
import org.json.JSONObject

/**
 * Text utility operations (translation, language identification, transcription and text to speech) served by the
 * AI core service. Create the model with a context, bind with [bindToService] and then call the desired operation.
 * Each operation returns a job id; its result or error is delivered to the [TextUtilityCallback] given at binding.
 */
public class TextUtilityModel(context: Context) {
    private val connection = AiCoreConnectionMessengerImpl(context)
    private val messagePreparing = TextUtilityMessagePreparing()
    /**
     * Assigned in bindToService and released through dispose() in unbindFromService. A second
     * bindToService replaces the reference held here.
     */
    private var connectObservable: Disposable? = null
    private val dataProvider = AiServiceDataProvider(context)

    /**
     * These three values go into every JSON request except performDownloadTranslateModel. They
     * stay empty until setLenovoIdToken is called.
     */
    private var lenovoIdToken: String = ""
    private var lenovoRealmId: String = ""
    private var lenovoIdEmail: String = ""

    /**
     * Stays null until bindToService, so results and errors for jobs sent before binding reach no
     * one. unbindFromService does not clear it.
     */
    private var textUtilityCallback: TextUtilityCallback? = null


    /**
     * A null result is dropped without calling any callback, so the caller gets neither a result
     * nor an error for that delivery.
     */
    private fun onResult(result: OutputData?) {
        if (result == null) {
            return
        }
        textUtilityCallback?.onTextUtilityResult(result)
    }

    private fun onError(exception: Exception) {
        textUtilityCallback?.onTextUtilityError(exception)
    }


    /**
     * Requests speech synthesis of the given text or SSML. Returns the jobId associated with the result, which is
     * delivered in the [TextUtilityCallback.onTextUtilityResult] callback as an [OutputData].
     *
     * @param inputLanguage The language of the input
     * @param outputVoice Voice name, or empty string for the default
     * @param text The plain text input to be synthesized
     * @param ssml The SSML document input to be synthesized
     * @return jobId
     */
    public fun performTextToSpeech(
        inputLanguage: String,
        outputVoice: String = "",
        text: String? = null,
        ssml: String? = null
    ): Long {
        // The jobId is taken before the message is built. Every path, including a dead connection
        // or a failed send, returns this id, and any error reported for the request carries the
        // same id.
        val jobId = dataProvider.getNewJobId()

        val jsonObject = JSONObject()
        jsonObject.put("version", "1")
        jsonObject.put("inputLanguage", inputLanguage)
        jsonObject.put("outputVoice", outputVoice)
        // With org.json, putting a null value leaves the key out. For example,
        // performTextToSpeech("en-US", text = "Hi") sends
        // {"version":"1","inputLanguage":"en-US","outputVoice":"","text":"Hi", plus the three
        // credential keys}, with no "ssml" key.
        jsonObject.put("text", text)
        jsonObject.put("ssml", ssml)

        jsonObject.put("lenovoIdToken", lenovoIdToken)
        jsonObject.put("lenovoRealmId", lenovoRealmId)
        jsonObject.put("lenovoIdEmail", lenovoIdEmail)

        val dataContainer = DataContainer(listOf(jsonObject.toString()))
        // The operation name and the jobId travel together in InputData, and the JSON string is
        // the only entry in the container.
        val inputData = InputData("synthesize_text", jobId, dataContainer)
        val textUtilityMessage = messagePreparing.prepareTextUtilityMessage(inputData, ::onResult, ::onError)

        // The binder and state are read once so that the liveness check and the log line describe
        // the same snapshot. The send goes out only when a binder exists and its underlying binder
        // reports alive; null or false both take the else branch.
        val binder = connection.binder
        val connectionStatus = connection.state
        val isMessengerIsNull = binder == null
        val isMessengerAlive = binder?.binder?.isBinderAlive
        if (binder != null && binder.binder?.isBinderAlive == true) {
            try {
                connection.binder?.send(textUtilityMessage)
            } catch (e: Exception) {
                // A send failure is not thrown to the caller. It goes to scheduleErrorResponse
                // with the jobId, both handlers, the captured state and the exception, and the
                // jobId is still returned.
                scheduleErrorResponse(jobId, ::onResult, 200, ::onError, connectionStatus, e)
            }
        } else {
            Log.w(
                Logger.tag,
                "SDK -  Invalid connection : jobId: $jobId, messenger is null? = $isMessengerIsNull, " +
                        "connection state = ${connectionStatus.value}, binder is alive = $isMessengerAlive"
            )
            // When there is no live binder the exception argument is null. The captured connection
            // state is passed along for the error report.
            scheduleErrorResponse(jobId, ::onResult, 200, ::onError, connectionStatus, null)
        }

        return jobId
    }

    /**
     * Sends audio for transcription. Returns the jobId associated with the result, which is delivered in the
     * [TextUtilityCallback.onTextUtilityResult] callback as an [OutputData].
     *
     * @param jsonParameters Transcription parameters as a JSON object string
     * @param blobData The audio data to be transcribed
     * @return jobId
     *
     * @throws org.json.JSONException if [jsonParameters] is not a valid JSON object
     */
    public fun performTranscribe(jsonParameters: String, blobData: BlobData? = null): Long {
        val jobId = dataProvider.getNewJobId()
        // A string that is not a JSON object makes this throw JSONException before anything is
        // sent, and the jobId taken above is then never returned.
        val jsonObject = JSONObject(jsonParameters)
        // These puts overwrite any "version" or credential keys the caller placed in
        // jsonParameters. All other caller keys pass through unchanged.
        jsonObject.put("version", "1")

        jsonObject.put("lenovoIdToken", lenovoIdToken)
        jsonObject.put("lenovoRealmId", lenovoRealmId)
        jsonObject.put("lenovoIdEmail", lenovoIdEmail)

        // The blob list is null rather than empty when no audio is given.
        val dataContainer = DataContainer(listOf(jsonObject.toString()), blobData?.let { listOf(blobData) })
        val inputData = InputData("transcribe_audio", jobId, dataContainer)
        val textUtilityMessage = messagePreparing.prepareTextUtilityMessage(inputData, ::onResult, ::onError)

        val binder = connection.binder
        val connectionStatus = connection.state
        val isMessengerIsNull = binder == null
        if (binder != null && binder.binder?.isBinderAlive == true) {
            try {
                connection.binder?.send(textUtilityMessage)
            } catch (e: Exception) {
                scheduleErrorResponse(jobId, ::onResult, 200, ::onError, connectionStatus, e)
            }
        } else {
            Log.w(
                Logger.tag,
                "SDK -  Invalid connection : jobId: $jobId, messenger is null? = $isMessengerIsNull, " +
                        "connection state = ${connectionStatus.value}, binder is alive = ${binder?.binder?.isBinderAlive}"
            )
            scheduleErrorResponse(jobId, ::onResult, 200, ::onError, connectionStatus, null)
        }
        return jobId
    }

    /**
     * Activate binding to the Text Utility service. [TextUtilityCallback.onBindResult] is called with the
     * [AIConnectionState] whenever the connection state changes.
     *
     * @param callback The callback to be invoked with bind results and operation results
     * @param instantLoad Passed on to the connection when binding. Defaults to false
     * @param timeout Optional binding timeout passed on to the connection
     */
    public fun bindToService(callback: TextUtilityCallback, instantLoad: Boolean = false, timeout: Int? = null) {
        // The callback is stored before binding so that results and bind states can reach it from
        // the start. Calling this again replaces the previous callback for all later results.
        textUtilityCallback = callback

        connection.bindToService(UseCase.TEXT_UTILITY.intent, instantLoad, timeout)

        // Every state the connection emits is forwarded to onBindResult on the callback given
        // here, not on the stored field.
        connectObservable?.dispose()
        connectObservable = connection.state.subscribe(
            { connectionState ->
                callback.onBindResult(connectionState)
            },
            { throwable ->
                Log.w(Logger.tag, "SDK Exception on subscribe: ${throwable.message}")
                // A failure in the state subscription is reported to the caller as
                // AIConnectionState.ERROR after the message is logged.
                callback.onBindResult(AIConnectionState.ERROR)
            }
        )
    }

    /**
     * Disconnect from the service. [TextUtilityCallback.onBindResult] is called on the bound callback with Disconnected status.
     *
     * @see bindToService
     */
    public fun unbindFromService() {
        // DISCONNECTED is reported directly, before the unbind and before the subscription is
        // disposed. No state emitted by the connection is needed for it.
        textUtilityCallback?.onBindResult(AIConnectionState.DISCONNECTED)
        connection.unbindFromService()
        connectObservable?.dispose()
    }

    /**
     * Query the supported identification parameters of TextUtility model.
     */
    public fun getIdentificationSupportedParam(): Long {
        val jobId = dataProvider.getNewJobId()
        val jsonObject = JSONObject()
        jsonObject.put("version", "1")

        jsonObject.put("lenovoIdToken", lenovoIdToken)
        jsonObject.put("lenovoRealmId", lenovoRealmId)
        jsonObject.put("lenovoIdEmail", lenovoIdEmail)

        val dataContainer = DataContainer(listOf(jsonObject.toString()))
        // Takes no parameters beyond version and credentials. The answer comes back through
        // onTextUtilityResult under the returned jobId, like every other operation.
        val inputData = InputData("get_lang_id_supported_parameters", jobId, dataContainer)
        val textUtilityMessage = messagePreparing.prepareTextUtilityMessage(inputData, ::onResult, ::onError)

        val binder = connection.binder
        val connectionStatus = connection.state
        val isMessengerIsNull = binder == null
        val isMessengerAlive = binder?.binder?.isBinderAlive
        if (binder != null && binder.binder?.isBinderAlive == true) {
            try {
                connection.binder?.send(textUtilityMessage)
            } catch (e: Exception) {
                scheduleErrorResponse(jobId, ::onResult, 200, ::onError, connectionStatus, e)
            }
        } else {
            Log.w(
                Logger.tag,
                "SDK -  Invalid connection : jobId: $jobId, messenger is null? = $isMessengerIsNull, " +
                        "connection state = ${connectionStatus.value}, binder is alive = $isMessengerAlive"
            )
            scheduleErrorResponse(jobId, ::onResult, 200, ::onError, connectionStatus, null)
        }

        return jobId
    }

    /**
     * Get the current [AiStatus]
     *
     * @return status [AiStatus]
     *
     * @see UseCase
     */
    public fun getStatus(): AiStatus = dataProvider.getModelStatus(UseCase.TEXT_UTILITY).status

    /**
     * Query the supported text-to-speech parameters of TextUtility model.
     */
    public fun getSupportTextToSpeechParameters(): Long {
        val jobId = dataProvider.getNewJobId()
        val jsonObject = JSONObject()
        jsonObject.put("version", "1")

        jsonObject.put("lenovoIdToken", lenovoIdToken)
        jsonObject.put("lenovoRealmId", lenovoRealmId)
        jsonObject.put("lenovoIdEmail", lenovoIdEmail)

        val dataContainer = DataContainer(listOf(jsonObject.toString()))
        val inputData = InputData("synthesize_text_supported_parameters", jobId, dataContainer)
        val textUtilityMessage = messagePreparing.prepareTextUtilityMessage(inputData, ::onResult, ::onError)

        val binder = connection.binder
        val connectionStatus = connection.state
        val isMessengerIsNull = binder == null
        val isMessengerAlive = binder?.binder?.isBinderAlive
        if (binder != null && binder.binder?.isBinderAlive == true) {
            try {
                connection.binder?.send(textUtilityMessage)
            } catch (e: Exception) {
                scheduleErrorResponse(jobId, ::onResult, 200, ::onError, connectionStatus, e)
            }
        } else {
            Log.w(
                Logger.tag,
                "SDK -  Invalid connection : jobId: $jobId, messenger is null? = $isMessengerIsNull, " +
                        "connection state = ${connectionStatus.value}, binder is alive = $isMessengerAlive"
            )
            scheduleErrorResponse(jobId, ::onResult, 200, ::onError, connectionStatus, null)
        }

        return jobId
    }

    /**
     * Query the supported transcription parameters of TextUtility model.
     */
    public fun getSupportTranscribeAudioParameters(): Long {
        val jobId = dataProvider.getNewJobId()

        val jsonObject = JSONObject()
        jsonObject.put("version", "1")

        jsonObject.put("lenovoIdToken", lenovoIdToken)
        jsonObject.put("lenovoRealmId", lenovoRealmId)
        jsonObject.put("lenovoIdEmail", lenovoIdEmail)

        val dataContainer = DataContainer(listOf(jsonObject.toString()))
        val inputData = InputData("transcribe_audio_supported_parameters", jobId, dataContainer)
        val textUtilityMessage = messagePreparing.prepareTextUtilityMessage(inputData, ::onResult, ::onError)

        val binder = connection.binder
        val connectionStatus = connection.state
        val isMessengerIsNull = binder == null
        val isMessengerAlive = binder?.binder?.isBinderAlive
        if (binder != null && binder.binder?.isBinderAlive == true) {
            try {
                connection.binder?.send(textUtilityMessage)
            } catch (e: Exception) {
                scheduleErrorResponse(jobId, ::onResult, 200, ::onError, connectionStatus, e)
            }
        } else {
            Log.w(
                Logger.tag,
                "SDK -  Invalid connection : jobId: $jobId, messenger is null? = $isMessengerIsNull, " +
                        "connection state = ${connectionStatus.value}, binder is alive = $isMessengerAlive"
            )
            scheduleErrorResponse(jobId, ::onResult, 200, ::onError, connectionStatus, null)
        }

        return jobId
    }

    /**
     * Query the supported translation parameters of TextUtility model.
     */
    public fun getTranslationSupportedParam(): Long {
        val jobId = dataProvider.getNewJobId()

        val jsonObject = JSONObject()
        jsonObject.put("version", "1")

        jsonObject.put("lenovoIdToken", lenovoIdToken)
        jsonObject.put("lenovoRealmId", lenovoRealmId)
        jsonObject.put("lenovoIdEmail", lenovoIdEmail)

        val dataContainer = DataContainer(listOf(jsonObject.toString()))
        val inputData = InputData("get_trans_supported_parameters", jobId, dataContainer)
        val textUtilityMessage = messagePreparing.prepareTextUtilityMessage(inputData, ::onResult, ::onError)

        val binder = connection.binder
        val connectionStatus = connection.state
        val isMessengerIsNull = binder == null
        val isMessengerAlive = binder?.binder?.isBinderAlive
        if (binder != null && binder.binder?.isBinderAlive == true) {
            try {
                connection.binder?.send(textUtilityMessage)
            } catch (e: Exception) {
                scheduleErrorResponse(jobId, ::onResult, 200, ::onError, connectionStatus, e)
            }
        } else {
            Log.w(
                Logger.tag,
                "SDK -  Invalid connection : jobId: $jobId, messenger is null? = $isMessengerIsNull, " +
                        "connection state = ${connectionStatus.value}, binder is alive = $isMessengerAlive"
            )
            scheduleErrorResponse(jobId, ::onResult, 200, ::onError, connectionStatus, null)
        }
        return jobId
    }

    /**
     * Requests identification of the language of [text].
     *
     * @param text a plain text
     * @return jobId of the request
     */
    public fun identifyLanguage(text: String): Long {
        val jobId = dataProvider.getNewJobId()

        val jsonObject = JSONObject()
        jsonObject.put("version", "1")

        // Besides version and credentials, "text" is the only field sent.
        jsonObject.put("text", text)
        jsonObject.put("lenovoIdToken", lenovoIdToken)
        jsonObject.put("lenovoRealmId", lenovoRealmId)
        jsonObject.put("lenovoIdEmail", lenovoIdEmail)

        val dataContainer = DataContainer(listOf(jsonObject.toString()))
        val inputData = InputData("identify_language", jobId, dataContainer)
        val textUtilityMessage = messagePreparing.prepareTextUtilityMessage(inputData, ::onResult, ::onError)

        val binder = connection.binder
        val connectionStatus = connection.state
        val isMessengerIsNull = binder == null
        val isMessengerAlive = binder?.binder?.isBinderAlive
        if (binder != null && binder.binder?.isBinderAlive == true) {
            try {
                connection.binder?.send(textUtilityMessage)
            } catch (e: Exception) {
                scheduleErrorResponse(jobId, ::onResult, 200, ::onError, connectionStatus, e)
            }
        } else {
            Log.w(
                Logger.tag,
                "SDK -  Invalid connection : jobId: $jobId, messenger is null? = $isMessengerIsNull, " +
                        "connection state = ${connectionStatus.value}, binder is alive = $isMessengerAlive"
            )
            scheduleErrorResponse(jobId, ::onResult, 200, ::onError, connectionStatus, null)
        }
        return jobId
    }

    /**
     * Whether the text utility use case requires a login.
     *
     * @return true if login is required
     */
    public fun isLoginRequired(): Boolean = dataProvider.getUseCaseInfo(UseCase.TEXT_UTILITY).loginRequired

    /**
     * Requests download of the translation model for the given language.
     *
     * @param lang the language of the model to download
     * @return jobId
     */
    public fun performDownloadTranslateModel(lang: String): Long {
        val jobId = dataProvider.getNewJobId()

        // Unlike every other operation, the container holds the raw language string rather than a
        // JSON document, so no version and no credentials are sent.
        val dataContainer = DataContainer(listOf(lang))
        val inputData = InputData("download_translation_model", jobId, dataContainer)
        val textUtilityMessage = messagePreparing.prepareTextUtilityMessage(inputData, ::onResult, ::onError)

        val binder = connection.binder
        val connectionStatus = connection.state
        val isMessengerIsNull = binder == null
        val isMessengerAlive = binder?.binder?.isBinderAlive
        if (binder != null && binder.binder?.isBinderAlive == true) {
            try {
                connection.binder?.send(textUtilityMessage)
            } catch (e: Exception) {
                scheduleErrorResponse(jobId, ::onResult, 200, ::onError, connectionStatus, e)
            }
        } else {
            Log.w(
                Logger.tag,
                "SDK -  Invalid connection : jobId: $jobId, messenger is null? = $isMessengerIsNull, " +
                        "connection state = ${connectionStatus.value}, binder is alive = $isMessengerAlive"
            )
            scheduleErrorResponse(jobId, ::onResult, 200, ::onError, connectionStatus, null)
        }
        return jobId
    }

    /**
     * Requests translation of [text] from [sourcelanguage] into [targetlanguage].
     *
     * @param text the text to translate
     * @param sourcelanguage the language of the text
     * @param targetlanguage the language to translate into
     * @return jobId
     */
    public fun performTranslate(text: String, sourcelanguage: String, targetlanguage: String): Long {
        val jobId = dataProvider.getNewJobId()

        val jsonObject = JSONObject()
        jsonObject.put("version", "1")

        // The key names are all lowercase, matching the parameter names.
        jsonObject.put("sourcelanguage", sourcelanguage)
        jsonObject.put("targetlanguage", targetlanguage)
        jsonObject.put("text", text)

        jsonObject.put("lenovoIdToken", lenovoIdToken)
        jsonObject.put("lenovoRealmId", lenovoRealmId)
        jsonObject.put("lenovoIdEmail", lenovoIdEmail)

        val dataContainer = DataContainer(listOf(jsonObject.toString()))
        val inputData = InputData("translate", jobId, dataContainer)
        val textUtilityMessage = messagePreparing.prepareTextUtilityMessage(inputData, ::onResult, ::onError)

        val binder = connection.binder
        val connectionStatus = connection.state
        val isMessengerIsNull = binder == null
        val isMessengerAlive = binder?.binder?.isBinderAlive
        if (binder != null && binder.binder?.isBinderAlive == true) {
            try {
                connection.binder?.send(textUtilityMessage)
            } catch (e: Exception) {
                scheduleErrorResponse(jobId, ::onResult, 200, ::onError, connectionStatus, e)
            }
        } else {
            Log.w(
                Logger.tag,
                "SDK -  Invalid connection : jobId: $jobId, messenger is null? = $isMessengerIsNull, " +
                        "connection state = ${connectionStatus.value}, binder is alive = $isMessengerAlive"
            )
            scheduleErrorResponse(jobId, ::onResult, 200, ::onError, connectionStatus, null)
        }
        return jobId
    }

    /**
     * Sets the account credentials that are sent along with every request.
     *
     * @param token the account token
     * @param realmId the account realm id
     * @param email the account e-mail
     */
    public fun setLenovoIdToken(token: String, realmId: String, email: String) {
        // The values are read each time a request is built. Requests already sent keep the values
        // they were built with, and later requests use these until the next call.
        lenovoIdToken = token
        lenovoRealmId = realmId
        lenovoIdEmail = email
    }
}
