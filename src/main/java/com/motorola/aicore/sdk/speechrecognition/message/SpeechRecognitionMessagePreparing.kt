/*
 * Builds the Message for a speech recognition request. It carries code 1, the input data in a
 * Bundle, and a replyTo Messenger that wraps a new response handler, so replies route to onResult
 * or onError.
 */
package com.motorola.aicore.sdk.speechrecognition.message

import android.os.Message
import android.os.Messenger
import androidx.core.os.bundleOf
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.speechrecognition.connection.SpeechRecognitionResponseHandler

class SpeechRecognitionMessagePreparing {
    fun prepareSpeechRecognitionMessage(
        data: InputData?,
        onResult: (result: OutputData?) -> Unit,
        onError: (ex: Exception?) -> Unit
    ): Message {
        val message = Message.obtain(null, MSG_SPEECH_RECOGNITION)
        // A null InputData is still stored under the key.
        message.data = bundleOf(MSG_INPUT_DATA to data)
        // A new handler per message keeps each reply tied to its own lambdas.
        val handler = SpeechRecognitionResponseHandler(onResult, onError)
        message.replyTo = Messenger(handler)
        return message
    }

    private companion object {
        private const val MSG_SPEECH_RECOGNITION = 1
        private const val MSG_INPUT_DATA = "input_data"
    }
}
