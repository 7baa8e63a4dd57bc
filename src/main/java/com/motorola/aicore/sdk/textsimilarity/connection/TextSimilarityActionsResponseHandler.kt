package com.motorola.aicore.sdk.textsimilarity.connection

import android.os.Bundle
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.core.log.Logger
import com.motorola.aicore.sdk.handler.ModelHandler

/**
 * A [Handler] implementation that processes messages for text similarity processing.
 *
 * This handler receives responses from the service, extracts extracted data
 * from the resulting message bundle, and notifies the caller of the result.
 *
 * @param onResult The callback function to be invoked with the processed [OutputData] when the operation is complete.
 * @param onError The callback function to be invoked when the operation is failed
 *
 * @see com.motorola.aicore.apibridge.dataV1.InputData for how to prepare an input
 */
internal class TextSimilarityActionsResponseHandler(
    private val onResult: (OutputData) -> Unit,
    private val onError: (Exception) -> Unit
) : ModelHandler() {
    override fun onMessageSuccess(data: Bundle) {
        Logger.apply {
            d { "Training data saved!" }
        }
        // A bundle that arrives over IPC has no loader for SDK types. Setting this one lets
        // OutputData be unparceled instead of failing to resolve its class.
        data.classLoader = TextSimilarityActionsResponseHandler::class.java.classLoader
        // If the output entry is missing or is not OutputData, the typed getParcelable returns
        // null and onResult is never called for this reply.
        data.getParcelable(
            KEY_OUTPUT_DATA,
            OutputData::class.java
        )?.let(onResult)
    }

    override fun onErrorReceived(e: Exception) {
        onError(e)
    }

    companion object {
        /**
         * Key for output data in response bundle.
         */
        const val KEY_OUTPUT_DATA = "output_data"
    }
}
