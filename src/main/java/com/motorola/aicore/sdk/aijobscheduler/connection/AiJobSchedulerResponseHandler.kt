/*
 * Turns replies to a job request into calls on two lambdas: a successful reply bundle is unpacked
 * into OutputData and passed to onResult, while any exception goes to onError.
 */
package com.motorola.aicore.sdk.aijobscheduler.connection

import android.os.Bundle
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.handler.ModelHandler

public class AiJobSchedulerResponseHandler(
    private val onResult: (outputData: OutputData?) -> Unit,
    private val onError: (exception: Exception)-> Unit
) : ModelHandler() {

    public companion object {
        private const val KEY_OUTPUT_DATA = "output_data"
    }

    override fun onErrorReceived(e: Exception) {
        onError(e)
    }

    override fun onMessageSuccess(data: Bundle) {
        // The class loader is set before reading so that unparcelling OutputData can find its
        // class.
        data.classLoader = AiJobSchedulerResponseHandler::class.java.classLoader
        val outputData = data.getParcelable(KEY_OUTPUT_DATA, OutputData::class.java)
        onResult(outputData)
    }
}
