package com.motorola.aicore.sdk.facesearch.message

import android.os.Message
import android.os.Messenger
import androidx.core.os.bundleOf
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.facesearch.connection.FaceSearchResponseHandler

/**
 * This FaceSearchMessagePreparing responsible to create the message to be sent to AI Core Service
 * {@link android.os.Message} and include a reply {@link android.os.Messenger}
 * with a response handler.
 *
 * After the execution is done in the AI Module the handler defined will be invoked with
 * the {@link com.motorola.aicore.sdk.facesearch.connection.FaceSearchResponseHandler} result.
 */
internal class FaceSearchMessagePreparing {

    /**
     * Create a message which wraps the input data to be sent to ai engine
     *
     * @param inputData {@link InputData} input data to be filled accordingly in SDK's
     * specifications.
     */
    fun prepareFaceSearchMessage(
        inputData: InputData?,
        onResult: (OutputData?) -> Unit,
        onError: (Exception) -> Unit
    ): Message {
        // The what code 1 marks a face search request, and the target stays null because the
        // Message is sent through a Messenger.
        val msg = Message.obtain(null, MSG_FACE_SEARCH)
        // A null inputData is still stored under the key, so the receiver sees the key holding
        // null.
        val bundle = bundleOf(MSG_INPUT_DATA to inputData)
        msg.data = bundle

        // Each message gets its own handler, so a reply reaches only the callbacks given for that
        // request.
        val handler = FaceSearchResponseHandler(
            onResult = onResult,
            onError = onError
        )

        val receiverMessenger = Messenger(handler)
        msg.replyTo = receiverMessenger
        return msg
    }

    private companion object {
        // Identify message for Face Search Model
        private const val MSG_FACE_SEARCH = 1
        /**
         * This key must match the one the receiving side reads the input from.
         */
        private const val MSG_INPUT_DATA = "input_data"
    }
}
