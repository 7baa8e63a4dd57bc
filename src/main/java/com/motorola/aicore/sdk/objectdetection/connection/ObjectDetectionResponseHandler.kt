/*
 * Receives the reply to an object detection request and passes the unparcelled OutputData to
 * onResult, or a reported exception to onError. Each instance holds the callbacks of a single
 * request, and instances share no state.
 */
package com.motorola.aicore.sdk.objectdetection.connection

import android.os.Build
import android.os.Bundle

import androidx.annotation.RequiresApi

import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.handler.ModelHandler

class ObjectDetectionResponseHandler(
    private val onResult: (OutputData?) -> Unit,
    private val onError: (Exception) -> Unit
) : ModelHandler() {

    companion object {
        private const val KEY_OUTPUT_DATA = "output_data"
    }

    override fun onErrorReceived(exception: Exception) {
        onError.invoke(exception)
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun onMessageSuccess(data: Bundle) {
        // The bundle's class loader must be able to see OutputData before unparcelling, or reading
        // the parcelable can fail.
        data.classLoader = ObjectDetectionResponseHandler::class.java.classLoader
        val result =
            data.getParcelable(
                KEY_OUTPUT_DATA,
                OutputData::class.java
            )
        // If the key is missing, null is passed to onResult.
        onResult.invoke(result)
    }
}
