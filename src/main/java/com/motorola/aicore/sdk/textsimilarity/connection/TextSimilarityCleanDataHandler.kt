package com.motorola.aicore.sdk.textsimilarity.connection

import android.os.Bundle
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.core.log.Logger
import com.motorola.aicore.sdk.handler.ModelHandler

/**
 * A [Handler] implementation that processes the response to a clean data request.
 *
 * This handler receives response from the service, reads the output data
 * from the specified key in the message bundle and checks its status; failures
 * are passed to [onError].
 *
 * @param onResult The callback function for the result of the operation
 * @param onError The callback function to be invoked with an exception if the operation fails
 */
internal class TextSimilarityCleanDataHandler(
    private val onResult: (Boolean) -> Unit,
    private val onError: (Exception) -> Unit
) : ModelHandler() {
    override fun onMessageSuccess(data: Bundle) {
        Logger.apply {
            d { "Training data saved!" }
        }
        // Must run before the read below so that OutputData can be unparceled from the IPC bundle.
        data.classLoader = TextSimilarityCleanDataHandler::class.java.classLoader
        data.getParcelable(
            KEY_OUTPUT_DATA,
            OutputData::class.java
        )?.let { output ->
            onResult(output.status == "success")
        }
    }

    /**
     * Errors are logged first and then passed to onError unchanged.
     */
    override fun onErrorReceived(e: Exception) {
        Logger.apply {
            d { "Fail to save training data" }
        }
        onError(e)
    }

    /**
     * Must equal the key the service uses when it writes the reply bundle, or the read below finds
     * nothing.
     */
    companion object {
        /**
         * Key for output data in response bundle.
         */
        const val KEY_OUTPUT_DATA = "output_data"
    }
}
