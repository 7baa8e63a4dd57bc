/*
 * Turns the service's replies into the two given callbacks. Errors are forwarded unchanged to
 * onError. A successful reply's Bundle is unpacked into an OutputData and passed to onResult.
 */
package com.motorola.aicore.sdk.chatbot.connection

import android.os.Bundle
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.handler.ModelHandler

class ChatbotResponseHandler(
    private val onResult: (OutputData?) -> Unit,
    private val onError: (Exception) -> Unit,
) : ModelHandler() {

    override fun onErrorReceived(e: Exception) {
        onError(e)
    }

    override fun onMessageSuccess(data: Bundle) {
        // The class loader must be set before the Parcelable can be unmarshalled. If the output
        // key is absent, onResult receives null.
        data.classLoader = ChatbotResponseHandler::class.java.classLoader

        val output: OutputData? = data.getParcelable(KEY_OUTPUT_DATA, OutputData::class.java)

        onResult(output)
    }

    companion object {
        private const val KEY_OUTPUT_DATA = "output_data"
    }
}
