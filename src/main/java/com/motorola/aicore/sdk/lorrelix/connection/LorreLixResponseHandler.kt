/*
 * Turns replies into callbacks: failures go straight to onError, and a successful Bundle is
 * unpacked into OutputData for onResult.
 */
package com.motorola.aicore.sdk.lorrelix.connection

import android.os.Bundle
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.handler.ModelHandler

class LorreLixResponseHandler(
    private val onResult: (OutputData?) -> Unit,
    private val onError: (Exception) -> Unit
) : ModelHandler() {
    override fun onErrorReceived(e: Exception) {
        onError.invoke(e)
    }

    override fun onMessageSuccess(data: Bundle) {
        val classLoader = LorreLixResponseHandler::class.java.classLoader
        // The class loader is set first so that unparcelling OutputData from the Bundle can find
        // that class.
        data.setClassLoader(classLoader)
        // This is null when the key is missing, so onResult must accept null.
        val outputData = data.getParcelable(KEY_OUTPUT_DATA, OutputData::class.java)
        onResult.invoke(outputData)
    }

    companion object {
        private const val KEY_OUTPUT_DATA = "output_data"
    }
}
