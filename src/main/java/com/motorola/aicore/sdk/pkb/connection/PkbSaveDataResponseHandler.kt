/*
 * Handles a save-data reply by unparcelling the OutputData and passing it to onResult, or by
 * forwarding an exception to onError.
 */
package com.motorola.aicore.sdk.pkb.connection

import android.os.Bundle

import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.handler.ModelHandler

class PkbSaveDataResponseHandler(
    private val onResult: (OutputData?) -> Unit,
    private val onError: (Exception) -> Unit
) : ModelHandler() {

    companion object {
        private const val KEY_OUTPUT_DATA = "output_data"
    }

    override fun onErrorReceived(exception: Exception) {
        onError.invoke(exception)
    }

    override fun onMessageSuccess(data: Bundle) {
        // Setting the loader first lets the bundle resolve OutputData. A missing key yields null,
        // which is passed on unchanged.
        data.classLoader = PkbSaveDataResponseHandler::class.java.classLoader
        val result =
            data.getParcelable(
                KEY_OUTPUT_DATA,
                OutputData::class.java
            )
        onResult.invoke(result)
    }
}
