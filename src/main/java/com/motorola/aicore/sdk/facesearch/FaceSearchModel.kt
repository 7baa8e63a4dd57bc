/*
 * Sends face search commands to a bound AI Core service and hands each reply to one stored
 * callback. Call bindToService first: it stores the callback and subscribes to connection state
 * changes. Every request method follows the same path. It takes a fresh job id from the data
 * provider and wraps a command string and its payload in InputData. The payload is a URI, a JSON
 * string or a single empty string. It then builds a message whose result and error handlers are
 * onResult and onError, sends it through the connection's binder and returns the job id to the
 * caller.
 */
package com.motorola.aicore.sdk.facesearch

import io.reactivex.rxjava3.disposables.Disposable
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.motorola.aicore.apibridge.dataV1.DataContainer
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState
import com.motorola.aicore.sdk.connection.AiCoreConnectionMessengerImpl
import com.motorola.aicore.sdk.facesearch.callback.FaceSearchCallback
import com.motorola.aicore.sdk.facesearch.message.FaceSearchMessagePreparing
import com.motorola.aicore.sdk.model.AiStatus
import com.motorola.aicore.sdk.model.UseCase
import com.motorola.aicore.sdk.provider.AiServiceDataProvider
import org.json.JSONArray
import org.json.JSONObject

/**
 * SDK used to send face search requests to the AI Core service.
 */
class FaceSearchModel(private val context: Context) {
    /**
     * Set by bindToService and left in place by unbindFromService. onResult and onError read it
     * when a reply arrives, so replies go to the most recently bound callback.
     */
    private var faceSearchCallback: FaceSearchCallback? = null
    /**
     * Holds the state subscription so a later bind or an unbind can dispose it.
     */
    private var connectObservable: Disposable? = null
    /**
     * Owns the binder that every request is sent through; while it is null, requests are not sent.
     */
    private val connection = AiCoreConnectionMessengerImpl(context)
    /**
     * One preparer is shared by all request methods to turn InputData plus handlers into a
     * message.
     */
    private val messagePreparing = FaceSearchMessagePreparing()
    /**
     * Supplies the job ids for requests and the model status read by getStatus.
     */
    private val dataProvider = AiServiceDataProvider(context)

    /** Connection client callbacks **/
    /**
     * Forwards an error to the callback.
     */
    private fun onError(error: Exception) {
        // The safe call drops the error when no callback has been bound yet.
        faceSearchCallback?.onFaceSearchError(error)
    }

    /**
     * Forwards a face search result to the callback.
     */
    private fun onResult(data: OutputData?) {
        // Data may be null and is passed on unchanged; it is dropped if no callback is set.
        faceSearchCallback?.onFaceSearchResult(data)
    }

    /** SDK API methods **/
    /**
     * Bind to the service. Requests are only sent while bound, so please make
     * sure bind to AI Core before submitting a query.
     */
    fun bindToService(
        callback: FaceSearchCallback,
        instantLoad: Boolean = false,
        timeout: Int? = null
    ) {
        // Stored before binding, so requests sent after this call have a target for their replies.
        faceSearchCallback = callback
        // instantLoad and timeout pass straight through; their defaults are false and null.
        connection.bindToService(UseCase.FACE_SEARCH.intent, instantLoad, timeout)
        // Disposing the old subscription first stops repeated binds from stacking subscriptions
        // that would each report state to an earlier callback.
        connectObservable?.dispose()
        // Each state emitted by the connection is forwarded to the callback given to this call.
        connectObservable = connection.state.subscribe { callback.onBindResult(it) }
    }

    /**
     * Unbind from the service. Make sure this is called once the service is not
     * used anymore.
     */
    fun unbindFromService() {
        // Reported directly before the subscription is disposed below, so the callback still
        // learns of the disconnect.
        faceSearchCallback?.onBindResult(AIConnectionState.DISCONNECTED)
        connection.unbindFromService()
        // The field is not nulled; a later bind disposes it again before resubscribing.
        connectObservable?.dispose()
    }

    /**
     * Query the model status. Resolves to [AiStatus]
     */
    fun getStatus() = dataProvider.getModelStatus(useCase = UseCase.FACE_SEARCH).status

    /**
     * Process an image embedding.
     */
    fun applyFaceEmbedding(uri: Uri): Long {
        // The id is taken before anything is sent and is returned whether or not the send happens.
        val jobId = dataProvider.getNewJobId()
        // The read grant comes before the send so the service can open the URI when it handles the
        // message.
        context.grantUriPermission("com.motorola.aicore", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // The image travels as a one-element URI list rather than as text.
        val inputData = InputData(
            command = "face_embedding",
            jobId = jobId,
            data = DataContainer(uri = listOf(uri))
        )

        // Method references route replies through the callback field as it stands at reply time,
        // not at send time.
        val message = messagePreparing.prepareFaceSearchMessage(
            inputData = inputData,
            onResult = this::onResult,
            onError = this::onError
        )

        // If the binder is null, nothing is sent and no error is reported, but the job id is still
        // returned.
        connection.binder?.send(message)

        return jobId
    }

    /**
     * Process the clusters.
     */
    fun applyCluster(): Long {
        val jobId = dataProvider.getNewJobId()

        // A command that takes no arguments sends a text list holding one empty string.
        val inputData = InputData(
            command = "face_cluster",
            jobId = jobId,
            data = DataContainer(text = listOf(""))
        )

        val message = messagePreparing.prepareFaceSearchMessage(
            inputData = inputData,
            onResult = this::onResult,
            onError = this::onError
        )

        connection.binder?.send(message)

        return jobId
    }

    /**
     * Search the clusters by name.
     */
    fun search(name: String): Long {
        val jobId = dataProvider.getNewJobId()

        // For example, name "Ann" becomes the text element {"name":"Ann"}, with quotes in the name
        // escaped by toString.
        val query = JSONObject()
            .put("name", name)

        val inputData = InputData(
            command = "face_search",
            jobId = jobId,
            data = DataContainer(text = listOf(query.toString()))
        )

        val message = messagePreparing.prepareFaceSearchMessage(
            inputData = inputData,
            onResult = this::onResult,
            onError = this::onError
        )

        connection.binder?.send(message)

        return jobId
    }

    /**
     * Get the people images.
     */
    fun getPeopleImage(peopleId: Long): Long {
        val jobId = dataProvider.getNewJobId()

        // For example, peopleId 42 becomes {"peopleId":42}.
        val query = JSONObject()
            .put("peopleId", peopleId)

        val inputData = InputData(
            command = "face_people_images",
            jobId = jobId,
            data = DataContainer(text = listOf(query.toString()))
        )

        val message = messagePreparing.prepareFaceSearchMessage(
            inputData = inputData,
            onResult = this::onResult,
            onError = this::onError
        )

        connection.binder?.send(message)

        return jobId
    }

    /**
     * Get the image IDs of a person.
     */
    fun getPeopleImageIds(peopleId: Long): Long {
        val jobId = dataProvider.getNewJobId()

        val query = JSONObject()
            .put("peopleId", peopleId)

        // The payload has the same shape as in getPeopleImage; only the command differs.
        val inputData = InputData(
            command = "face_people_image_ids",
            jobId = jobId,
            data = DataContainer(text = listOf(query.toString()))
        )

        val message = messagePreparing.prepareFaceSearchMessage(
            inputData = inputData,
            onResult = this::onResult,
            onError = this::onError
        )

        connection.binder?.send(message)

        return jobId
    }

    /**
     * Get all categories.
     */
    fun getAllCategories(): Long {
        val jobId = dataProvider.getNewJobId()

        // Takes no arguments, so like applyCluster it sends a single empty string.
        val inputData = InputData(
            command = "face_all_categories",
            jobId = jobId,
            data = DataContainer(text = listOf(""))
        )

        val message = messagePreparing.prepareFaceSearchMessage(
            inputData = inputData,
            onResult = this::onResult,
            onError = this::onError
        )

        connection.binder?.send(message)

        return jobId
    }

    /**
     * Update category.
     */
    fun updateCategory(peopleId: Long, name: String, relation: Int): Long {
        val jobId = dataProvider.getNewJobId()

        // For example, peopleId 7, name "Mom" and relation 2 become one object with keys peopleId,
        // name and relation, sent as one text element.
        val query = JSONObject()
            .put("peopleId", peopleId)
            .put("name", name)
            .put("relation", relation)

        val inputData = InputData(
            command = "face_update_category",
            jobId = jobId,
            data = DataContainer(text = listOf(query.toString()))
        )

        val message = messagePreparing.prepareFaceSearchMessage(
            inputData = inputData,
            onResult = this::onResult,
            onError = this::onError
        )

        connection.binder?.send(message)

        return jobId
    }

    /**
     * Merge people category.
     */
    fun mergePeopleCategory(peopleIds: List<Long>): Long {
        val jobId = dataProvider.getNewJobId()

        // Unlike the other queries, this is a bare JSON array: ids 3 and 5 give "[3,5]", and an
        // empty list gives "[]".
        val query = JSONArray(peopleIds)

        val inputData = InputData(
            command = "merge_people_category",
            jobId = jobId,
            data = DataContainer(text = listOf(query.toString()))
        )

        val message = messagePreparing.prepareFaceSearchMessage(
            inputData = inputData,
            onResult = this::onResult,
            onError = this::onError
        )

        connection.binder?.send(message)

        return jobId
    }

    /**
     * Remove people from a category.
     */
    fun removePeopleFromCategory(peopleId: Long, removeIds: List<Int>): Long {
        val jobId = dataProvider.getNewJobId()

        // The ids are nested as an array inside the object, so peopleId 4 with removeIds 1 and 2
        // gives {"peopleId":4,"removeIds":[1,2]}.
        val query = JSONObject()
            .put("peopleId", peopleId)
            .put("removeIds", JSONArray(removeIds))

        val inputData = InputData(
            command = "remove_from_category",
            jobId = jobId,
            data = DataContainer(text = listOf(query.toString()))
        )

        val message = messagePreparing.prepareFaceSearchMessage(
            inputData = inputData,
            onResult = this::onResult,
            onError = this::onError
        )

        connection.binder?.send(message)

        return jobId
    }

    /**
     * Delete images.
     */
    fun deleteImages(imageIds: List<Int>): Long {
        val jobId = dataProvider.getNewJobId()
        // Sent as a bare array, as in mergePeopleCategory; for example, ids 8 and 9 give "[8,9]".
        val query = JSONArray(imageIds)

        val inputData = InputData(
            command = "delete_images",
            jobId = jobId,
            data = DataContainer(text = listOf(query.toString()))
        )

        val message = messagePreparing.prepareFaceSearchMessage(
            inputData = inputData,
            onResult = this::onResult,
            onError = this::onError
        )

        connection.binder?.send(message)

        return jobId
    }

    /**
     * Get the parsed image IDs.
     */
    fun getParsedImageIds(): Long {
        val jobId = dataProvider.getNewJobId()

        // Takes no arguments, so the text list holds only an empty string.
        val inputData = InputData(
            command = "parsed_image_ids",
            jobId = jobId,
            data = DataContainer(
                text = listOf("")
            )
        )

        val message = messagePreparing.prepareFaceSearchMessage(
            inputData = inputData,
            onResult = this::onResult,
            onError = this::onError
        )

        // As with the other requests, a null binder means the message is not sent, yet the job id
        // is still returned.
        connection.binder?.send(message)

        return jobId
    }
}
