/*
 * Delivers image caption replies to two callbacks: after ModelHandler sorts the reply code on the
 * main thread, a success bundle becomes OutputData (null if absent), and any failure is forwarded
 * as an Exception.
 */
package com.motorola.aicore.sdk.imagecaption.connection

import android.os.Bundle
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.handler.ModelHandler

class ImageCaptionResponseHandler(
    private val onResult: (OutputData?) -> Unit,
    private val onError: (Exception) -> Unit,
) : ModelHandler() {

    override fun onMessageSuccess(data: Bundle) {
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
