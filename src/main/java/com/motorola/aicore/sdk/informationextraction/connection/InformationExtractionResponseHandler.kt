/*
 * Turns a reply to an information-extraction request into callbacks: a successful reply bundle is
 * unpacked into an OutputData for onResult, and errors passed to onErrorReceived go straight to
 * onError.
 */
package com.motorola.aicore.sdk.informationextraction.connection

import android.os.Bundle
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.handler.ModelHandler

class InformationExtractionResponseHandler(
    private val onResult: (OutputData?) -> Unit,
    private val onError: (Exception) -> Unit,
) : ModelHandler() {

    override fun onErrorReceived(e: Exception) {
        onError.invoke(e)
    }

    override fun onMessageSuccess(data: Bundle) {
        // Sets the class loader first so the bundle can unmarshal the OutputData parcelable.
        data.classLoader = InformationExtractionResponseHandler::class.java.classLoader
        val output = data.getParcelable(KEY_OUTPUT_DATA, OutputData::class.java)
        onResult.invoke(output)
    }

    companion object {
        private const val KEY_OUTPUT_DATA = "output_data"
    }

}
