package com.motorola.aicore.sdk.facesearch.connection

import android.os.Bundle
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.handler.ModelHandler

/**
 *  The instance of [FaceSearchResponseHandler] which extends from [ModelHandler] will be passed
 *  to AI Module and after the module is done with the input data the response will be delivered
 *  through this [FaceSearchResponseHandler].
 *
 *  In this class will be user logic to
 *  handle the input/processing data and deliver the result to the client (app).
 */
internal class FaceSearchResponseHandler(
    private val onResult: (OutputData?) -> Unit,
    private val onError: (Exception) -> Unit
) : ModelHandler() {

    companion object {
        private const val KEY_OUTPUT_DATA = "output_data"
    }

    override fun onErrorReceived(e: Exception) {
        // Errors are passed on unchanged to the caller's callback.
        onError(e)
    }

    override fun onMessageSuccess(data: Bundle) {
        // In case of parcelable classes that mismatch between sdk library and app,
        // we have to set the class loader with application classloader which loaded this class
        data.classLoader = FaceSearchResponseHandler::class.java.classLoader
        // This returns null when the key is absent or holds another type, so onResult must accept
        // null.
        val response =
            data.getParcelable(
                KEY_OUTPUT_DATA,
                OutputData::class.java
            )
        onResult(response)
    }
}
