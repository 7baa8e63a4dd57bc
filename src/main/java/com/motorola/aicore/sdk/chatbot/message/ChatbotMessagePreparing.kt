/*
 * Builds the Message for one chatbot request. The InputData goes into the data Bundle under the
 * input key, and the what code is 1. replyTo holds a Messenger around a ChatbotResponseHandler, so
 * the service's answer reaches the given callbacks.
 */
package com.motorola.aicore.sdk.chatbot.message

import android.os.Message
import android.os.Messenger
import androidx.core.os.bundleOf
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.chatbot.connection.ChatbotResponseHandler

class ChatbotMessagePreparing {
    fun prepareChatbotMessage(
        data: InputData?,
        onResult: (OutputData?) -> Unit,
        onError: (Exception) -> Unit,
    ): Message {
        val bundle =
            bundleOf(
                MSG_INPUT_DATA to data
            )
        val message = Message.obtain(null, MSG_CHATBOT)
        message.data = bundle
        val handler = ChatbotResponseHandler(onResult, onError)
        // Each call creates its own handler, so the callbacks of one request are not shared with
        // any other.
        message.replyTo = Messenger(handler)
        return message
    }

    private companion object {
        private const val MSG_INPUT_DATA = "input_data"
        private const val MSG_CHATBOT = 1
    }
}
