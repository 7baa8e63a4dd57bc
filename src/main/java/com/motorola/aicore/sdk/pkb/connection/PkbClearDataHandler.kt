/*
 * Handles the reply to a clear-data request. An OutputData payload that is present becomes
 * onResult(true), and an error goes to onError.
 */
package com.motorola.aicore.sdk.pkb.connection

import android.os.Bundle
import android.util.Log

import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.core.log.Logger
import com.motorola.aicore.sdk.handler.ModelHandler

class PkbClearDataHandler(
    private val onResult: (Boolean?) -> Unit,
    private val onError: (Exception) -> Unit
) : ModelHandler() {

    companion object {
        const val KEY_OUTPUT_DATA = "output_data"
    }

    override fun onErrorReceived(exception: Exception) {
        val tag = Logger.tag
        // The debug line is logged only when Logger.DEBUG is set, but onError runs in both cases.
        if (Logger.DEBUG) {
            Log.d(tag, "Fail to clear data")
        }
        onError.invoke(exception)
    }

    override fun onMessageSuccess(data: Bundle) {
        data.classLoader = PkbClearDataHandler::class.java.classLoader
        // Only the payload's presence is checked, not its content. If it is absent, the method
        // returns and neither callback fires.
        data.getParcelable(KEY_OUTPUT_DATA, OutputData::class.java) ?: return
        onResult.invoke(true)
    }
}
