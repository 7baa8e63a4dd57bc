/*
 * Handles a property graph index reply. A reported exception goes to onError, and the OutputData
 * read from the bundle goes to onResult.
 */
package com.motorola.aicore.sdk.propertygraphindex.connection

import android.os.Bundle

import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.handler.ModelHandler

class PropertyGraphIndexResponseHandler(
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
        // The loader is set before getParcelable so that OutputData can be resolved. An absent key
        // gives null, which onResult receives.
        data.classLoader = PropertyGraphIndexResponseHandler::class.java.classLoader
        val result =
            data.getParcelable(
                KEY_OUTPUT_DATA,
                OutputData::class.java
            )
        onResult.invoke(result)
    }
}
