/*
 * Receives the service's replies to a rewrite-text request and forwards them to the two lambdas
 * given at construction. A success bundle is unpacked into OutputData for onResult, and errors go
 * to onError.
 */
package com.motorola.aicore.sdk.rewritetext.connection

import android.os.Bundle
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.handler.ModelHandler

internal class RewriteTextResponseHandler(
    private val onResult: (OutputData?) -> Unit,
    private val onError: (Exception) -> Unit
) : ModelHandler() {

    override fun onMessageSuccess(data: Bundle) {
        // The bundle's class loader must be able to load OutputData, or unparcelling the value
        // would fail.
        data.classLoader = RewriteTextResponseHandler::class.java.classLoader

        val outputData =
            data.getParcelable(KEY_OUTPUT_DATA, OutputData::class.java)

        onResult(outputData)
    }

    override fun onErrorReceived(e: Exception) {
        onError(e)
    }

    companion object {

        private const val KEY_OUTPUT_DATA = "output_data"

    }

}
