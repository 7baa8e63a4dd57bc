/*
 * Wraps the text similarity use case for clients. It binds to the AI service through a Messenger
 * connection, passes connection state changes to a TextSimilarityCallback, and sends embedding,
 * data-cleaning and typed-answer requests. TextSimilarityMessagePreparing builds each request with
 * method references back into this class. Replies therefore come in through the internal on...
 * methods, which relay them to the stored callback. bindToService must run first, and a request
 * sent while the connection's binder is null is dropped without error. Version and status are read
 * from AiServiceDataProvider instead of over the connection.
 */
package com.motorola.aicore.sdk.textsimilarity

import io.reactivex.rxjava3.disposables.Disposable
import android.content.Context
import android.os.RemoteException
import android.util.Log
import com.motorola.aicore.apibridge.dataV1.DataContainer
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState
import com.motorola.aicore.sdk.connection.AiCoreConnectionMessengerImpl
import com.motorola.aicore.sdk.core.log.Logger
import com.motorola.aicore.sdk.model.AiStatus
import com.motorola.aicore.sdk.model.UseCase
import com.motorola.aicore.sdk.provider.AiServiceDataProvider
import com.motorola.aicore.sdk.textsimilarity.callback.TextSimilarityCallback
import com.motorola.aicore.sdk.textsimilarity.message.TextSimilarityMessagePreparing

@Suppress("ktlint:standard:function-naming")
class TextSimilarityModel(private val context: Context) {
    private val connection = AiCoreConnectionMessengerImpl(context)
    private val messagePreparing = TextSimilarityMessagePreparing()
    private val dataProvider = AiServiceDataProvider(context)
    /**
     * bindToService sets this, and every reply method reads it. While it is null, replies and
     * errors are ignored.
     */
    private var textSimilarityCallback: TextSimilarityCallback? = null

    /**
     * Holds the subscription to the connection state so that a later bind or unbind can dispose
     * it.
     */
    private var connectObservable: Disposable? = null

    fun bindToService(
        callback: TextSimilarityCallback,
        instantLoad: Boolean = true,
        timeout: Int? = null
    ) {
        this.textSimilarityCallback = callback
        connection.bindToService(UseCase.TEXT_SIMILARITY.intent, instantLoad, timeout)

        // Disposes any earlier subscription, so that repeated binds do not leave an old subscriber
        // reporting state to an earlier callback.
        connectObservable?.dispose()
        connectObservable = connection.state.subscribe(
            {
                callback.onBindResult(it)
            },
            { e ->
                Log.w(Logger.tag, "SDK Exception on subscribe: ${e.message}")
                // An error on the state stream reaches the callback as the ERROR state instead of
                // being thrown.
                callback.onBindResult(AIConnectionState.ERROR)
            }
        )
    }

    fun unbindFromService() {
        // DISCONNECTED is reported directly here because the state subscription is disposed right
        // after unbinding and would not deliver it.
        textSimilarityCallback?.onBindResult(AIConnectionState.DISCONNECTED)
        connection.unbindFromService()
        connectObservable?.dispose()
    }

    fun onError(exception: Exception) {
        textSimilarityCallback?.onError(exception)
    }

    @Throws(RemoteException::class)
    fun calculateEmbeddingsAndStoreData(data: String) {
        if (Logger.DEBUG) Log.d(Logger.tag, "putIndDataSDK")

        val message =
            messagePreparing.prepareCalcEmbeddingsDataMessage(
                ::onEmbeddingsCalculatedResult,
                InputData(
                    "calculate_embeddings",
                    data = DataContainer(text = listOf(data))
                ),
                ::onError
            )

        // If the connection has no binder yet, nothing is sent and no callback ever fires for this
        // request.
        connection.binder?.send(message)
    }

    internal fun onEmbeddingsCalculatedResult(data: OutputData) {
        if (Logger.DEBUG) Log.d(Logger.tag, "onTrainingResult" + data.status)

        // Without a bound callback the reply is dropped.
        val callback = textSimilarityCallback ?: return
        // A status of success means the data was stored. A status of progress carries a number in
        // the first text entry, so a text of "42" reports 42, and a missing list or entry reports
        // 0. Any other status, including unknown ones, is reported as a failed store.
        when (data.status) {
            "success" -> callback.onEmbeddingsCalculatedAndStored(true)
            "progress" -> {
                val progress: String = data.data?.text?.firstOrNull() ?: "0"
                callback.onEmbeddingCalcProgressUpdated(progress.toInt())
            }
            else -> callback.onEmbeddingsCalculatedAndStored(false)
        }
    }

    @Throws(RemoteException::class)
    fun cleanData() {
        val message = messagePreparing.prepareCleanDataMessage(::onDataClean, ::onError)

        // As with the other requests, the clean request is silently skipped when the binder is
        // null.
        connection.binder?.send(message)
    }

    internal fun onDataClean(success: Boolean) {
        textSimilarityCallback?.onDataCleaned(success)
    }

    @Throws(RemoteException::class)
    fun getTypedAnswer(query: String) {
        val preparedMassage =
            messagePreparing.prepareGetTypedAnswerMessage(
                query,
                ::onTypedAnswerResult,
                ::onError
            )

        connection.binder?.send(preparedMassage)
    }

    internal fun onTypedAnswerResult(data: OutputData) {
        textSimilarityCallback?.onTypedAnswerResult(data)
    }

    /**
     * Reads the version from the data provider without sending anything over the messenger.
     */
    fun getVersion(): String {
        val version = dataProvider.getUseCaseInfo(UseCase.TEXT_SIMILARITY).version
        return version
    }

    fun getStatus(): AiStatus {
        val status = dataProvider.getModelStatus(UseCase.TEXT_SIMILARITY).status
        return status
    }
}
