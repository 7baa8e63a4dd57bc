package com.motorola.aicore.sdk.textutility.connection

import android.os.Bundle
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.handler.ModelHandler

/**
 * A [Handler] implementation that processes messages for text model suggestions.
 *
 * This handler receives responses from the service, extracts the output data
 * from the resulting message bundle, and notifies the caller of the result.
 *
 * @param onResult The callback function to be invoked with the processed [OutputData] when the operation is complete.
 * @param onError The callback function to be invoked when the operation is failed
 *
 * @see com.motorola.aicore.apibridge.dataV1.InputData for how to prepare an input
 */
internal class TextUtilityResponseHandler(
    private val onResult: (OutputData?) -> Unit,
    private val onError: (Exception) -> Unit
) : ModelHandler() {
    override fun onMessageSuccess(data: Bundle) {
        // Setting the loader before the read lets OutputData be unparceled from a bundle that
        // arrived over IPC.
        data.classLoader = TextUtilityResponseHandler::class.java.classLoader
        // A missing or mistyped entry is passed on as null rather than dropped, so onResult must
        // accept a null result.
        onResult(
            data.getParcelable(
                KEY_OUTPUT_DATA,
                OutputData::class.java
            )
        )
    }

    override fun onErrorReceived(e: Exception) {
        onError(e)
    }

    companion object {
        /**
         * Must equal the key the service writes its reply under.
         */
        private const val KEY_OUTPUT_DATA = "output_data"
    }
}
