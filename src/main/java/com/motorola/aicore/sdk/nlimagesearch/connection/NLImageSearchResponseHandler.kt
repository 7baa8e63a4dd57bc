package com.motorola.aicore.sdk.nlimagesearch.connection

import android.os.Bundle
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.handler.ModelHandler

/**
 * This class handles response from AiCoreService giving a search result of NLImageSearch use case.
 *
 * Subclass of [ModelHandler]
 */
class NLImageSearchResponseHandler(
    private val onResult: (OutputData?) -> Unit,
    private val onError: (Exception) -> Unit,
) :
    ModelHandler() {
    companion object {
        /**
         * Must match the key the service uses when it puts the OutputData into the reply bundle.
         */
        private const val KEY_OUTPUT_DATA = "output_data"
    }

    override fun onMessageSuccess(data: Bundle) {
        // Explicitly set the class loader so the OutputData parcelable can be read
        data.classLoader = NLImageSearchResponseHandler::class.java.classLoader
        // This getParcelable overload needs API 33; it returns null when the key is missing or
        // holds another type, and that null is passed on to onResult.
        val outputData = data.getParcelable(KEY_OUTPUT_DATA, OutputData::class.java)
        onResult.invoke(outputData)
    }

    override fun onErrorReceived(exception: Exception) {
        // Errors are forwarded unchanged.
        onError.invoke(exception)
    }
}
