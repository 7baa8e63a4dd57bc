/*
 * Builds the global search request message: what code 1, the InputData (null allowed) under
 * input_data, and a replyTo Messenger so the service's reply reaches the given callbacks.
 */
package com.motorola.aicore.sdk.globalsearch.message

import android.os.Message
import android.os.Messenger
import androidx.core.os.bundleOf
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.globalsearch.connection.GlobalSearchBrokerResponseHandler

class GlobalSearchBrokerMessagePreparing {

    fun prepareGlobalSearchMessage(
        data: InputData?,
        onResult: (OutputData?) -> Unit,
        onError: (Exception) -> Unit,
    ): Message {
        return Message.obtain(null, MSG_GLOBAL_SEARCH).apply {
            this.data = bundleOf(
                MSG_INPUT_DATA to data
            )
            // Each message gets its own new handler, so a reply is tied to the callbacks of this
            // one request.
            this.replyTo = Messenger(GlobalSearchBrokerResponseHandler(onResult, onError))
        }
    }

    private companion object {
        private const val MSG_GLOBAL_SEARCH = 1
        private const val MSG_INPUT_DATA = "input_data"
    }
}
