/*
 * Wraps a bound AI service connection for speech recognition. bindToService stores the callback,
 * binds with the speech recognition use case intent, and subscribes to connection state changes.
 * On each state change it reports the state and registers asrCallback for results.
 * applySpeechRecognition sends audio blobs under a fresh job id, and results come back through
 * asrCallback to the stored callback. Call bindToService first: while iRemoteService is null,
 * sends and listener calls are skipped.
 */
package com.motorola.aicore.sdk.speechrecognition

import io.reactivex.rxjava3.disposables.Disposable
import android.content.Context
import android.os.RemoteException
import android.util.Log
import com.motorola.aicore.apibridge.dataV1.BlobData
import com.motorola.aicore.apibridge.dataV1.DataContainer
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.controller.IRemoteServiceCallBack
import com.motorola.aicore.sdk.connection.AIConnectionState
import com.motorola.aicore.sdk.connection.AICoreConnectionAIDLImpl
import com.motorola.aicore.sdk.core.log.Logger
import com.motorola.aicore.sdk.model.AiStatus
import com.motorola.aicore.sdk.model.UseCase
import com.motorola.aicore.sdk.provider.AiServiceDataProvider
import com.motorola.aicore.sdk.speechrecognition.callback.SpeechRecognitionCallback

class SpeechRecognitionModel(context: Context) {
    private val connection = AICoreConnectionAIDLImpl(context)
    private val dataProvider = AiServiceDataProvider(context)
    private var speechRecognitionCallback: SpeechRecognitionCallback? = null
    private var connectObservable: Disposable? = null

    /**
     * Binder stub handed to the remote service; a null OutputData is dropped rather than
     * forwarded.
     */
    internal val asrCallback = object : IRemoteServiceCallBack.Stub() {
        override fun onResult(data: OutputData?) {
            data?.let { this@SpeechRecognitionModel.onResult(it) }
        }
    }

    private fun onError(ex: Exception) {
        speechRecognitionCallback?.onSpeechRecognitionError(ex)
    }

    private fun onResult(data: OutputData) {
        speechRecognitionCallback?.onSpeechRecognitionResult(data)
    }

    @Throws(RemoteException::class)
    fun applySpeechRecognition(content: List<BlobData>): Long {
        // The id is returned even when iRemoteService is null and nothing was sent.
        val jobId = dataProvider.getNewJobId()
        connection.iRemoteService?.sendInputData(
            InputData("", jobId, DataContainer(binary = content))
        )
        return jobId
    }

    fun bindToService(
        callback: SpeechRecognitionCallback,
        instantLoad: Boolean = false,
        timeout: Int? = null
    ) {
        speechRecognitionCallback = callback
        connection.bindToService(UseCase.SPEECH_RECOGNITION.intent, instantLoad, timeout)
        // Disposing the old subscription stops a repeated bind from leaving two subscribers that
        // each report states and re-add the listener.
        connectObservable?.dispose()
        // Runs for every emitted state, not only a connected one, so addOnResultListener may be
        // attempted while iRemoteService is still null.
        connectObservable = connection.state.subscribe({
            callback.onBindResult(it)
            connection.iRemoteService?.addOnResultListener(asrCallback)
        }, {
            Log.w(Logger.tag, "SDK Exception on subscribe: ${it.message}")
            callback.onBindResult(AIConnectionState.ERROR)
        })
    }

    fun getStatus(): AiStatus = dataProvider.getModelStatus(UseCase.SPEECH_RECOGNITION).status

    @Throws(RemoteException::class)
    fun unbindFromService() {
        // The RESET input goes out first, while the service is still bound and the listener is
        // still registered.
        connection.iRemoteService?.sendInputData(
            InputData(
                "RESET",
                dataProvider.getNewJobId()
            )
        )
        // The callback stays stored after unbinding, so a later bind replaces it.
        speechRecognitionCallback?.onBindResult(AIConnectionState.DISCONNECTED)
        connection.iRemoteService?.removeOnResultListener()
        connection.unbindFromService()
        connectObservable?.dispose()
    }
}
