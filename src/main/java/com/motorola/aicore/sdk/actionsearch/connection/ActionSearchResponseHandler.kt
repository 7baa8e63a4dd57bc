/*
 * Routes service replies to two lambdas: success bundles go to onResult, and errors pass unchanged
 * to onError.
 */
package com.motorola.aicore.sdk.actionsearch.connection

import android.os.Bundle
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.handler.ModelHandler

class ActionSearchResponseHandler(
    private val onResult: (OutputData?) -> Unit,
    private val onError: (Exception) -> Unit
) : ModelHandler() {
    companion object {
        private const val KEY_OUTPUT_DATA = "output_data"
    }

    override fun onMessageSuccess(data: Bundle) {
        // The class loader must be set before reading, so the bundle can unparcel OutputData; if
        // the key is absent, onResult receives null.
        data.classLoader = ActionSearchResponseHandler::class.java.classLoader
        val outputData = data.getParcelable(KEY_OUTPUT_DATA, OutputData::class.java)
        onResult(outputData)
    }

    override fun onErrorReceived(e: Exception) {
        onError(e)
    }
}
