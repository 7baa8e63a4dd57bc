/*
 * Unpacks a successful reply Bundle into OutputData for onResult. Received exceptions go to
 * onError, which here takes a non-null Exception.
 */
package com.motorola.aicore.sdk.summarization.connection

import android.os.Bundle
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.handler.ModelHandler

internal class SummarizationResponseHandler(
    private val onResult: (result: OutputData?) -> Unit,
    private val onError: (ex: Exception) -> Unit
) : ModelHandler() {

    override fun onMessageSuccess(data: Bundle) {
        // Without this class loader, OutputData may fail to unparcel from the Bundle.
        data.classLoader = SummarizationResponseHandler::class.java.classLoader
        // Null when the reply lacks the output key.
        val résult = data.getParcelable(KEY_OUTPUT_DATA, OutputData::class.java)
        onResult(résult)
    }

    override fun onErrorReceived(ex: Exception) {
        onError(ex)
    }

    companion object {
        private const val KEY_OUTPUT_DATA = "output_data"
    }
}
