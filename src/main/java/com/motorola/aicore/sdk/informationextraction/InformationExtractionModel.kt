package com.motorola.aicore.sdk.informationextraction

import io.reactivex.rxjava3.disposables.Disposable

import android.content.Context
import android.util.Log

import com.motorola.aicore.apibridge.dataV1.DataContainer
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState
import com.motorola.aicore.sdk.connection.AiCoreConnectionMessengerImpl
import com.motorola.aicore.sdk.core.log.Logger
import com.motorola.aicore.sdk.core.safety.scheduleErrorResponse
import com.motorola.aicore.sdk.informationextraction.callback.InformationExtractionCallback
import com.motorola.aicore.sdk.informationextraction.message.InformationExtractionMessagePreparing
import com.motorola.aicore.sdk.informationextraction.schema.SchemaBuilder
import com.motorola.aicore.sdk.model.AiStatus
import com.motorola.aicore.sdk.model.UseCase
import com.motorola.aicore.sdk.provider.AiServiceDataProvider

import org.json.JSONException
import org.json.JSONObject

/**
 * Interface to the Information Extraction module.
 * @param context Current context
 */
class InformationExtractionModel(context: Context) {

    /**
     * Set by bindToService. Until then, results and errors are dropped because the calls below are
     * null-safe.
     */
    private var informationExtractionCallback: InformationExtractionCallback? = null

    // Service connection
    private val connection = AiCoreConnectionMessengerImpl(context)
    private var connectObservable: Disposable? = null
    private val messagePreparing = InformationExtractionMessagePreparing()
    // Provides job ids and the model status
    private val dataProvider = AiServiceDataProvider(context)

    internal fun onError(exception: Exception?) {
        informationExtractionCallback?.onInformationExtractionError(exception)
    }

    internal fun onResult(data: OutputData?) {
        informationExtractionCallback?.onInformationExtractionResult(data)
    }

    companion object {
        private const val VERSION = 1
    }

    /**
     * This method binds to the AI Core service and triggers a callback when it's bound.
     *
     * @param callback The caller invokes this callback upon service bind completion.
     */
    fun bindToService(
        callback: InformationExtractionCallback,
        instantLoad: Boolean = false,
        timeout: Int? = null,
    ) {
        // Stored before binding so that replies arriving after the connection reach this callback.
        // A later bind replaces it.
        this.informationExtractionCallback = callback
        connection.bindToService(
            action = UseCase.INFORMATION_EXTRACTION.intent,
            instantLoad = instantLoad,
            timeout = timeout
        )
        // Forwards every connection state change to the callback
        connectObservable?.dispose()
        connectObservable = connection.state.subscribe(
            { connectionState ->
                callback.onBindResult(connectionState)
            },
            { error ->
                Log.w(Logger.tag, "SDK Exception on subscribe: ${error.message}")
                // A failure in the state stream is reported as an ERROR connection state instead
                // of being thrown.
                callback.onBindResult(AIConnectionState.ERROR)
            })
    }

    /** This method removes the service binding and triggers the onBindResult callback with a DISCONNECTED result. **/
    fun unbindFromService() {
        // The callback is notified before unbinding and stays set, so replies that still arrive go
        // to it. The subscription is disposed last, so states emitted while unbinding may also
        // reach it.
        informationExtractionCallback?.onBindResult(AIConnectionState.DISCONNECTED)
        this.connection.unbindFromService()
        connectObservable?.dispose()
    }

    /**
     * This method sends the given content to the service for information extraction
     * and returns the job ID that the content carries, which its result and errors report.
     *
     * @param content The content to be processed.
     * @return The content's job ID.
     */
    fun extractInformationFromSMS(content: InputData): Long {
        val onResult = this::onResult
        val onError = this::onError

        val message = messagePreparing.prepareInformationExtractionMessage(
            data = content,
            onResult = onResult,
            onError = onError
        )
        val jobId = content.jobId
        val errorDelay = 200L
        val connectionState = connection.state
        val messenger = connection.binder
        // Only a live binder gets the message. Otherwise the failure goes through
        // scheduleErrorResponse with a 200 ms delay instead of calling onError directly.
        if (messenger?.binder?.isBinderAlive == true) {
            try {
                connection.binder?.send(message)
            } catch (exception: Exception) {
                scheduleErrorResponse(jobId, onResult, errorDelay, onError, connectionState, exception)
                return jobId
            }
        } else {
            Log.w(
                Logger.tag,
                "SDK -  Invalid connection : jobId: $jobId, messenger is null? = ${messenger == null}, connection state = ${connectionState.value}, binder is alive = ${messenger?.binder?.isBinderAlive}"
            )
            scheduleErrorResponse(jobId, onResult, errorDelay, onError, connectionState, null)
        }
        return jobId
    }

    /**
     * This method is used to get value of aicore status
     */
    fun getStatus(): AiStatus{
        // Reads the status recorded for the INFORMATION_EXTRACTION use case, not the connection
        // state.
        return dataProvider.getModelStatus(UseCase.INFORMATION_EXTRACTION).status
    }

    /**
     * This method is used by the caller to get the information described by a schema.
     *
     * @param schema The schema describing the information to be extracted.
     * @param input The source text containing the information to be extracted.
     */
    @Throws(JSONException::class)
    fun applyInformationExtraction(
        schema: SchemaBuilder,
        input: String,
    ): Long {
        // Wraps the single pair in a one-element list.
        return applyInformationExtraction(listOf(schema to input))
    }

    /**
     * This method is used by the caller to get the information described by schemas.
     *
     * @param inputs A list of pairs representing different information to be extracted.
     */
    @Throws(JSONException::class)
    fun applyInformationExtraction(
        inputs: List<Pair<SchemaBuilder, String>>
    ): Long {
        // Each pair becomes one JSON string, in list order. For example, (schema, "Pay 5") gives
        // {"input_text":"Pay 5","input_scheme":schema.toString(),"version":1}.
        val payload = inputs.map { pair ->
            val builder = pair.first
            val text = pair.second
            JSONObject().apply {
                put("input_text", text)
                put("input_scheme", builder.toString())
                put("version", VERSION)
            }.toString()
        }

        val inputData = InputData("information_extraction", dataProvider.getNewJobId(), DataContainer(payload))

        val onResult = this::onResult
        val onError = this::onError

        val message = messagePreparing.prepareInformationExtractionMessage(
            data = inputData,
            onResult = onResult,
            onError = onError
        )
        // The id carried in inputData is used for error scheduling. The
        // method returns the id carried in inputData.
        val jobId = inputData.jobId
        val errorDelay = 200L
        val connectionState = connection.state

        val messenger = connection.binder
        if (messenger?.binder?.isBinderAlive == true) {
            try {
                connection.binder?.send(message)
            } catch (exception: Exception) {
                // There is no early return here, unlike in extractInformationFromSMS. Both paths
                // end at the same return.
                scheduleErrorResponse(jobId, onResult, errorDelay, onError, connectionState, exception)
            }
        } else {
            Log.w(
                Logger.tag,
                "SDK -  Invalid connection : jobId: $jobId, messenger is null? = ${messenger == null}, connection state = ${connectionState.value}, binder is alive = ${messenger?.binder?.isBinderAlive}"
            )
            scheduleErrorResponse(jobId, onResult, errorDelay, onError, connectionState, null)
        }
        return inputData.jobId
    }
}
