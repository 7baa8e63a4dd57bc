/*
 * Turns the service's replies into caller callbacks: successful reply bundles are unpacked into
 * OutputData and passed to onResult, while received exceptions go to onError.
 */
package com.motorola.aicore.sdk.imagegeneration.connection

import android.os.Bundle

import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.handler.ModelHandler

internal class ImageGenerationResponseHandler(
    private val onResult: (OutputData?) -> Unit,
    private val onError: (Exception?) -> Unit,
) : ModelHandler() {

    override fun onErrorReceived(e: Exception) {
        onError.invoke(e)
    }

    override fun onMessageSuccess(data: Bundle) {
        // The bundle's class loader must be able to resolve OutputData before unparceling, or
        // reading it can fail.
        data.classLoader = ImageGenerationResponseHandler::class.java.classLoader
        // Yields null when the key is absent, so onResult may receive null.
        val outputData = data.getParcelable(KEY_OUTPUT_DATA, OutputData::class.java)
        onResult.invoke(outputData)
    }

    companion object {
        // The key used in the bundle to store the output data
        private const val KEY_OUTPUT_DATA = "output_data"
    }
}
