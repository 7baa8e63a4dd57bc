/*
 * Builds the property graph index request Message, with what set to MSG_PROPERTY_GRAPH_INDEX and
 * the nullable input stored under input_data.
 */
package com.motorola.aicore.sdk.propertygraphindex.message

import android.os.Message
import android.os.Messenger

import androidx.core.os.bundleOf

import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.propertygraphindex.connection.PropertyGraphIndexResponseHandler

class PropertyGraphIndexMessagePreparing {

    private companion object {
        private const val MSG_PROPERTY_GRAPH_INDEX = 1
        private const val MSG_INPUT_DATA = "input_data"
    }

    fun preparePropertyGraphIndexMessage(
        data: InputData?,
        onResult: (OutputData?) -> Unit,
        onError: (Exception) -> Unit
    ): Message {
        return Message.obtain(null, MSG_PROPERTY_GRAPH_INDEX).apply {
            this.data = bundleOf(MSG_INPUT_DATA to data)
            // Each call creates its own PropertyGraphIndexResponseHandler. Wrapping it in a
            // Messenger as replyTo lets the reply for this message reach onResult or onError.
            val handler = PropertyGraphIndexResponseHandler(onResult, onError)
            replyTo = Messenger(handler)
        }
    }
}
