package com.motorola.aicore.sdk.nlimagesearch

import io.reactivex.rxjava3.disposables.Disposable
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Message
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
import com.motorola.aicore.sdk.nlimagesearch.callback.NLImageSearchCallback
import com.motorola.aicore.sdk.nlimagesearch.message.NLImageSearchMessagePreparing
import com.motorola.aicore.sdk.provider.AiServiceDataProvider
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each request method builds an InputData with a fresh job id and sends it over the service
 * messenger. It returns that id at once, and the outcome arrives later through the callback set in
 * bindToService.
 */
class NLImageSearchModel(
    private val context: Context
) {

    /**
     * Natural Language Image Search callback object
     */
    private var nLImageSearchCallback: NLImageSearchCallback? = null

    /**
     * Service connection handler
     */
    private val connection = AiCoreConnectionMessengerImpl(context)

    /**
     * Natural Language Image Search message preparing utility
     */
    private val messagePreparing = NLImageSearchMessagePreparing()

    /**
     * aicore service request data provider
     */
    private val dataProvider = AiServiceDataProvider(context)

    private var connectObservable: Disposable? = null

    /**
     * Results and errors are dropped while no callback is set, which is the case before
     * bindToService has been called.
     */
    private fun onResult(outputData: OutputData?) {
        nLImageSearchCallback?.onNLImageSearchResult(outputData)
    }

    private fun onError(ex: Exception) {
        nLImageSearchCallback?.onNLImageSearchError(ex)
    }

    /**
     * A request is sent only while the binder is alive. Otherwise an error response is scheduled
     * through onError, so callers always get an asynchronous reply instead of an exception.
     */
    private fun sendOrScheduleError(jobId: Long, message: Message) {
        val messenger = connection.binder
        val conn = connection.state
        if (messenger != null && messenger.binder?.isBinderAlive == true) {
            try {
                messenger.send(message)
            } catch (e: Exception) {
                // binding issue occurred
                scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, conn, e)
            }
        } else {
            Log.w(
                Logger.tag,
                "SDK -  Invalid connection : jobId: $jobId, messenger is null? = ${messenger == null}, connection state = ${conn.value}, binder is alive = ${messenger?.binder?.isBinderAlive}"
            )
            // binding issue occurred
            scheduleErrorResponse(jobId, ::onResult, 200L, ::onError, conn, null)
        }
    }

    /**
     * Apply image embedding request to the aiCore Service.
     *
     * @param uri            URI of the image
     * @param imageTime      The last modified time of the image
     * @param latitude       The latitude of image location
     * @param longitude      The longitude of image location
     *
     * @return job id for the image embedding request
     */
    fun applyImageEmbedding(
        uri: Uri,
        imageTime: Long,
        latitude: Double,
        longitude: Double
    ): Long {
        // Grant read permission on the URI to the aiCore service package.
        context.grantUriPermission(
            "com.motorola.aicore",
            uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )

        // The read grant above must be in place before the message that carries the URI is sent,
        // so the service can open the image.
        val jobId = dataProvider.getNewJobId()
        // Model parameters
        val modelParameters = JSONObject().apply {
            // These keys become one JSON string in the parameter list, e.g.
            // {"imageTime":1700,"latitude":45.5,"longitude":-73.6}.
            put("imageTime", imageTime)
            put("latitude", latitude)
            put("longitude", longitude)
        }
        // Input data
        val inputData = InputData(
            command = "imageEmbedding",
            jobId = jobId,
            data = DataContainer(
                text = listOf(modelParameters.toString()),
                uri = listOf(uri)
            )
        )

        // Prepare embedding message
        val message = messagePreparing.prepareNLImageSearchMessage(
            data = inputData,
            onResult = ::onResult,
            onError = ::onError
        )

        sendOrScheduleError(jobId, message)
        // The job id is returned on both paths, so a caller can match a later scheduled error to
        // the request it made.
        return jobId
    }

    /**
     * Apply nlImageSearch request to the aiCore Service.
     *
     * @param queryText The searching query text
     * @param searchModel The search accuracy mode
     *
     * @return job id for the search request
     */
    fun applyNLImageSearch(
        queryText: String,
        searchModel: AccuracyMode
    ): Long {
        val jobId = dataProvider.getNewJobId()
        // Model parameters
        val modelParameters = JSONObject().apply {
            // The query and the three thresholds of the chosen AccuracyMode travel together as one
            // JSON string, so a mode change alters all three at once.
            put("query", queryText)
            put("invalidThresh", searchModel.invalidThreshold)
            put("cateThresh", searchModel.cateThreshold)
            put("simThresh", searchModel.simThreshold)
        }
        // Input data
        val inputData = InputData(
            command = "textToImage",
            jobId = jobId,
            data = DataContainer(text = listOf(modelParameters.toString()))
        )

        // Prepare search message
        val message = messagePreparing.prepareNLImageSearchMessage(
            data = inputData,
            onResult = ::onResult,
            onError = ::onError
        )

        sendOrScheduleError(jobId, message)
        return jobId
    }

    /**
     * Bind to the NL image search service, caller should listen AIConnectionState to notify result
     *
     * @param callback NL image search callback
     * @param instantLoad The instant load parameter
     * @param timeout The timeout for binding
     */
    fun bindToService(
        callback: NLImageSearchCallback,
        instantLoad: Boolean = false,
        timeout: Int? = null
    ) {
        // The callback is stored before binding, so replies to requests already in flight reach
        // it. A later call replaces it.
        this.nLImageSearchCallback = callback
        connection.bindToService(
            action = UseCase.NL_IMAGE_SEARCH.intent,
            instantLoad = instantLoad,
            timeout = timeout
        )
        // subscribe the connection status
        connectObservable?.dispose()
        connectObservable = connection.state.subscribe(
            {
                callback.onBindResult(it)
            },
            {
                // A failure of the state stream itself is reported to the caller as
                // AIConnectionState.ERROR, not as an exception.
                Log.w(Logger.tag, "SDK Exception on subscribe: ${it.message}")
                callback.onBindResult(AIConnectionState.ERROR)
            }
        )
    }

    /**
     * Request the IDs of images without location
     *
     * @return job id for the request
     */
    fun getImageWithoutLocationIds(): Long {
        val jobId = dataProvider.getNewJobId()
        // Input data
        val inputData = InputData(
            command = "imageWithoutLocationIds",
            jobId = jobId,
            data = DataContainer(text = listOf(""))
        )
        val message = messagePreparing.prepareNLImageSearchMessage(
            data = inputData,
            onResult = ::onResult,
            onError = ::onError
        )
        // Sent with the same liveness check and scheduled error that the other requests use.
        sendOrScheduleError(jobId, message)
        return jobId
    }

    /**
     * Request the IDs of parsed images
     *
     * @return job id for the request
     */
    fun getParsedImageIds(): Long {
        val jobId = dataProvider.getNewJobId()
        // Input data
        val inputData = InputData(
            command = "parsedImageIds",
            jobId = jobId,
            data = DataContainer(text = listOf(""))
        )
        val message = messagePreparing.prepareNLImageSearchMessage(
            data = inputData,
            onResult = ::onResult,
            onError = ::onError
        )
        // Same guarded send as getImageWithoutLocationIds.
        sendOrScheduleError(jobId, message)
        return jobId
    }

    /**
     * Get the status of NL image search model.
     * @return current model status
     */
    fun getStatus(): AiStatus {
        // Read from the data provider rather than sent as a job, so no job id or callback is
        // involved.
        return dataProvider.getModelStatus(UseCase.NL_IMAGE_SEARCH).status
    }

    /**
     * Send a rebuild request
     *
     * @return job id for the request
     */
    fun rebuild(): Long {
        val jobId = dataProvider.getNewJobId()
        // Input data
        val inputData = InputData(
            command = "rebuild",
            jobId = jobId,
            data = DataContainer(text = listOf(""))
        )
        val message = messagePreparing.prepareNLImageSearchMessage(
            data = inputData,
            onResult = ::onResult,
            onError = ::onError
        )
        // Same guarded send as getImageWithoutLocationIds.
        sendOrScheduleError(jobId, message)
        return jobId
    }

    /**
     * Apply sync local data to the remote service.
     *
     * @param imageIds           a list of media-store image IDs to sync.
     *
     * @return job id for the sync data request
     */
    fun sendSyncDataRequest(
        imageIds: List<Int>
    ): Long {
        // The package name is logged only in debug builds of the logger.
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "sendSyncDataRequest package: ${context.packageName}")
        }
        // The ids are sent as one JSON array string, e.g. listOf(12, 34) becomes "[12,34]", and an
        // empty list becomes "[]".
        val jobId = dataProvider.getNewJobId()
        // Image IDs
        val jsonImageIds = JSONArray(imageIds).toString()
        // Input data
        val inputData = InputData(
            command = "syncData",
            jobId = jobId,
            data = DataContainer(text = listOf(jsonImageIds))
        )

        // Prepare sync data message
        val message = messagePreparing.prepareNLImageSearchMessage(
            data = inputData,
            onResult = ::onResult,
            onError = ::onError
        )

        sendOrScheduleError(jobId, message)
        return jobId
    }

    /**
     * Disconnects the connector from service
     */
    fun unbindFromService() {
        // DISCONNECTED is reported before unbinding, and the state subscription is disposed last.
        // States emitted while unbinding can still reach the callback, which is kept after
        // unbinding.
        nLImageSearchCallback?.onBindResult(AIConnectionState.DISCONNECTED)
        connection.unbindFromService()
        connectObservable?.dispose()
    }

    /**
     * Update the location of an image
     *
     * @return job id for the request
     */
    fun updateImageLocation(
        imageId: Int,
        latitude: Double,
        longitude: Double
    ): Long {
        val jobId = dataProvider.getNewJobId()
        // model parameters
        val modelParameters = JSONObject().apply {
            // Image id and coordinates go as one JSON string, e.g.
            // {"imageId":7,"latitude":45.5,"longitude":-73.6}.
            put("imageId", imageId)
            put("latitude", latitude)
            put("longitude", longitude)
        }
        // Input data
        val inputData = InputData(
            command = "updateImageLocation",
            jobId = jobId,
            data = DataContainer(text = listOf(modelParameters.toString()))
        )
        val message = messagePreparing.prepareNLImageSearchMessage(
            data = inputData,
            onResult = ::onResult,
            onError = ::onError
        )
        sendOrScheduleError(jobId, message)
        return jobId
    }
}
