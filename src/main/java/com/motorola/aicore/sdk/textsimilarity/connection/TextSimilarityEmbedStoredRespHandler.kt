package com.motorola.aicore.sdk.textsimilarity.connection

import android.os.Bundle
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.core.log.Logger
import com.motorola.aicore.sdk.handler.ModelHandler

/**
 * A [Handler] implementation that processes message for text similarity calculation.
 *
 * This handler receives response from the service, extracts extracted data
 * from the specified key in the message bundle, and notifies the caller of the success or
 * failure of the operation.
 *
 * @param onResult The callback function to be invoked with the resulting [OutputData]
 * @param onError The callback function to be invoked with an exception if the operation fails
 */
internal class TextSimilarityEmbedStoredRespHandler(
    private val onResult: (OutputData) -> Unit,
    private val onError: (Exception) -> Unit
) : ModelHandler() {
    override fun onMessageSuccess(data: Bundle) {
        Logger.apply {
            d { "Training data saved!" }
        }
        // The loader must be set before reading, because the bundle crossed a process boundary
        // without one for OutputData.
        data.classLoader = TextSimilarityEmbedStoredRespHandler::class.java.classLoader
        // The non-null assertion makes a reply without an OutputData entry throw here instead of
        // reaching onResult.
        onResult(
            data.getParcelable(
                KEY_OUTPUT_DATA,
                OutputData::class.java
            )!!
        )
    }

    override fun onErrorReceived(e: Exception) {
        Logger.apply {
            d { "Fail to save training data" }
        }
        onError(e)
    }

    /**
     * Same value as the other handlers' key, since all replies store their output under this name.
     */
    companion object {
        /**
         * Key for output data in response bundle.
         */
        private const val KEY_OUTPUT_DATA = "output_data"
    }
}
