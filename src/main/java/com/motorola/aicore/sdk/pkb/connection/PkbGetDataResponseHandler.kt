/*
 * Handles a get-data reply. The OutputData under the output_data key goes to onResult, and an
 * exception goes to onError.
 */
package com.motorola.aicore.sdk.pkb.connection

import android.os.Bundle

import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.handler.ModelHandler

class PkbGetDataResponseHandler(
    private val onResult: (OutputData?) -> Unit,
    private val onError: (Exception) -> Unit
) : ModelHandler() {

    companion object {
        const val KEY_OUTPUT_DATA = "output_data"
    }

    override fun onErrorReceived(exception: Exception) {
        onError.invoke(exception)
    }

    override fun onMessageSuccess(data: Bundle) {
        data.classLoader = PkbGetDataResponseHandler::class.java.classLoader
        // If the key is absent or null, the method returns early, so onResult never receives null
        // here.
        val result =
            data.getParcelable(KEY_OUTPUT_DATA, OutputData::class.java) ?: return
        onResult.invoke(result)
    }
}
