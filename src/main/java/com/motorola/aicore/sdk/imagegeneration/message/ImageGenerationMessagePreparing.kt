package com.motorola.aicore.sdk.imagegeneration.message

import android.os.Message
import android.os.Messenger

import androidx.core.os.bundleOf

import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.imagegeneration.connection.ImageGenerationResponseHandler

/**
 * Builds one request message per call. The callbacks are bound to that message, not to this
 * instance.
 */
internal class ImageGenerationMessagePreparing {

    // Create a message with the input data and the response handler
    fun getMessage(
        data: InputData?,
        onResult: (OutputData?) -> Unit,
        onError: (Exception?) -> Unit,
    ): Message {
        // Create a new message with a fixed message code
        val message = Message.obtain(null, MSG_IMAGE_GENERATION)
        // Create a bundle to store the input data and attach it to the message
        val payload = bundleOf(MSG_INPUT_DATA to data)
        // A null input is still stored under MSG_INPUT_DATA, so the bundle always carries that
        // key.
        message.data = payload
        // Create a response handler and attach it to the message
        val messageHandler = ImageGenerationResponseHandler(
            onResult = onResult,
            onError = onError
        )
        // Each message gets its own handler, so replies sent to replyTo reach only this request's
        // callbacks.
        message.replyTo = Messenger(messageHandler)
        return message
    }

    companion object {
        // Fixed message code for the input data

        private const val MSG_IMAGE_GENERATION = 1

        private const val MSG_INPUT_DATA = "input_data"

        const val CMD_GET_AVAILABLE_LANGUAGES = "GET_AVAILABLE_LANGUAGES"

        const val CMD_IS_LANGUAGE_SUPPORTED = "IS_LANGUAGE_SUPPORTED"
    }
}
