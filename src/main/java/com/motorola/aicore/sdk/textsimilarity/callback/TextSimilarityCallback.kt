package com.motorola.aicore.sdk.textsimilarity.callback

import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState

/**
 * Implementations receive every outcome of the text similarity features through these six methods:
 * Boolean results for storing embeddings and cleanup, OutputData for typed answers, progress
 * values that may be null, the binding state, and exceptions.
 */
interface TextSimilarityCallback {
    /**
     * Handles the result when calculating and storing embeddings is completed.
     *
     * @param isSuccess `true` if the operation succeeded; otherwise, `false`.
     */
    fun onEmbeddingsCalculatedAndStored(isSuccess: Boolean)

    /**
     * Callback to notify completion of a data cleanup operation.
     *
     * @param success `true` if data cleanup operation was successful.
     */
    fun onDataCleaned(success: Boolean)

    /**
     * Handles the result when the typed answer is retrieved.
     *
     * @param result The result containing the extracted data.
     */
    fun onTypedAnswerResult(result: OutputData)

    /**
     * Updates the progress of the embedding calculation.
     *
     * @param progress The progress of the embedding calculation.
     */
    fun onEmbeddingCalcProgressUpdated(progress: Int?)

    /**
     * Handles the result when the connection to AiCore service has been made.
     *
     * @param state The connection state indicating the status of the service.
     */
    fun onBindResult(state: AIConnectionState)

    /**
     * Handles an error that occurred during the embedding calculation.
     *
     * @param exception The exception that occurred.
     */
    fun onError(exception: Exception)
}
