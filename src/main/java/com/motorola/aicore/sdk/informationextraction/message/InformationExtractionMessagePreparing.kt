/*
 * Builds the request Message for information extraction. The input is placed in the data bundle
 * under a fixed key, and replyTo carries a messenger whose handler routes the reply to the given
 * callbacks.
 */
package com.motorola.aicore.sdk.informationextraction.message

import android.os.Message
import android.os.Messenger
import androidx.core.os.bundleOf
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.informationextraction.connection.InformationExtractionResponseHandler

class InformationExtractionMessagePreparing {

    fun prepareInformationExtractionMessage(
        data: InputData?,
        onResult: (OutputData?) -> Unit,
        onError: (Exception) -> Unit,
    ): Message {
        val msg = Message.obtain(null, MSG_INFORMATION_EXTRACTION)
        msg.data = bundleOf(MSG_INPUT_DATA to data )
        // Each call wraps a new handler, so every request has its own callbacks.
        msg.replyTo = Messenger(InformationExtractionResponseHandler(onResult, onError))
        return msg
    }

    private companion object {
        const val MSG_INFORMATION_EXTRACTION = 1
        const val MSG_INPUT_DATA = "input_data"
    }
}
