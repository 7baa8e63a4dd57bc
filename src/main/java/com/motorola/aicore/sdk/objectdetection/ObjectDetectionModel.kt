package com.motorola.aicore.sdk.objectdetection

import io.reactivex.rxjava3.disposables.Disposable
import android.content.Context
import android.graphics.Bitmap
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
import com.motorola.aicore.sdk.objectdetection.callback.ObjectDetectionCallback
import com.motorola.aicore.sdk.objectdetection.message.ObjectDetectionMessagePreparing
import com.motorola.aicore.sdk.provider.AiServiceDataProvider

/**
 * ObjectDetectionModel to handle calls in object detection use case.
 */
class ObjectDetectionModel(context: Context) {
    private val connection: AiCoreConnectionMessengerImpl = AiCoreConnectionMessengerImpl(context)
    private val messagePreparing: ObjectDetectionMessagePreparing = ObjectDetectionMessagePreparing()
    private val dataProvider = AiServiceDataProvider(context)

    private var objectDetectionCallback: ObjectDetectionCallback? = null

    /**
     * Kept so unbindFromService can call dispose on it.
     */
    private var connectObservable: Disposable? = null

    /**
     * Results arriving before bindToService sets the callback are dropped.
     */
    private fun onResult(paramOutputData: OutputData?) {
        objectDetectionCallback?.onObjectDetectionResult(paramOutputData)
    }

    private fun onError(error: Exception) {
        objectDetectionCallback?.onObjectDetectionError(error)
    }

    /**
     * This method is handling the object detection for an image passed as a bitmap file
     *
     * @param inputBitmap input which has image as a bitmap
     *
     * @return long job id of the request
     */
    fun applyObjectDetection(inputBitmap: Bitmap): Long {
        val modelChannelSize = ImageUtils.bitmapToByte(inputBitmap)

        val channel = listOf(
            BlobData("image", modelChannelSize)
        )

        val dataContainer = DataContainer(binary = channel)

        // The id is taken before the connection check, so a failed request still returns an id and
        // its error response carries it.
        val jobId = dataProvider.getNewJobId()

        val data = InputData(
            "apply_object_detection",
            jobId, dataContainer
        )
        val msg = messagePreparing.prepareObjectDetectionMessage(data, this::onResult, this::onError)

        // A null messenger, a null binder or a dead binder all count as no connection; a null
        // binder makes the last check null, not false, so the middle check is needed.
        if (connection.binder == null || connection.binder?.binder == null || connection.binder?.binder?.isBinderAlive == false) {
            Log.w(
                Logger.tag,
                "SDK -  Invalid connection : jobId: $jobId, messenger is null? = ${connection.binder == null}" +
                    ", connection state = ${connection.state.value}, binder is alive = ${connection.binder?.binder?.isBinderAlive}"
            )

            // The failure goes to onError through scheduleErrorResponse instead of being thrown.
            scheduleErrorResponse(jobId, this::onResult,
                200L, this::onError, connection.state, null)
            return jobId
        }

        try {
            // send can still throw if the remote process dies after the check; the exception is
            // attached to the error response.
            connection.binder?.send(msg)
        } catch (exception: Exception) {
            scheduleErrorResponse(jobId, this::onResult,
                200L, this::onError, connection.state, exception)
        }
        return jobId
    }

    /**
     *  This method is used for binding the AIOS Service
     *
     * @param callback, callback to listen to the events
     * @param instantLoad, flag to inform if the use case needs to be loaded instantly or not
     * @param timeout, optional timeout passed to the service when binding
     */
    fun bindToService(callback: ObjectDetectionCallback, instantLoad: Boolean = false, timeout: Int? = null) {
        // Stored before binding so results and errors from later requests reach this callback.
        objectDetectionCallback = callback

        // Bind to the service for the object detection use case
        connection.bindToService(UseCase.OBJECTDETECTION.intent, instantLoad, timeout)

        connectObservable?.dispose()
        connectObservable = connection.state.subscribe({ state ->
            // Forward every connection state change to the callback
            callback.onBindResult(state)
        }, { t ->
            Log.w(Logger.tag, "SDK Exception on subscribe: ${t.message}")
            // A failure in the state subscription is reported as an ERROR state.
            callback.onBindResult(AIConnectionState.ERROR)
        })
    }

    fun getStatus(): AiStatus = dataProvider.getModelStatus(UseCase.OBJECTDETECTION).status

    /**
     * Unbinds from the AIOS service.
     *
     * This should be called when object detection is no longer needed to free resources.
     */
    fun unbindFromService() {
        // DISCONNECTED is reported before unbinding, and the subscription is disposed last.
        objectDetectionCallback?.onBindResult(AIConnectionState.DISCONNECTED)
        connection.unbindFromService()
        connectObservable?.dispose()
    }
}
