/*
 * Turns replies to a global search request into callbacks: ModelHandler sorts the reply code on
 * the main thread, a success bundle becomes OutputData for onResult, and every failure reaches
 * onError.
 */
package com.motorola.aicore.sdk.globalsearch.connection

import android.os.Bundle
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.handler.ModelHandler

class GlobalSearchBrokerResponseHandler(
    private val onResult: (OutputData?) -> Unit,
    private val onError: (Exception) -> Unit,
) : ModelHandler() {

    override fun onMessageSuccess(data: Bundle) {
        // The bundle needs this library's class loader to rebuild OutputData; a missing entry
        // gives null, passed on as is.
        data.classLoader = javaClass.classLoader
        val result = data.getParcelable(KEY_OUTPUT_DATA, OutputData::class.java)
        onResult(result)
    }

    override fun onErrorReceived(e: Exception) {
        onError(e)
    }

    companion object {
        private const val KEY_OUTPUT_DATA = "output_data"
    }
}
