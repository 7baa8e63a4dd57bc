package com.motorola.aicore.sdk.textutility.message

import android.os.Message
import android.os.Messenger
import androidx.core.os.bundleOf
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.textutility.connection.TextUtilityResponseHandler

/**
 * A component responsible for creating [Message] objects for text utility operations.
 *
 * These messages are used to interact with the text utility service
 * for performing text processing tasks.
 *
 * This class prepares messages with the appropriate [MSG_TEXT_UTILITY] tag.
 *
 * @see com.motorola.aicore.apibridge.dataV1.InputData for how to set the input data
 */
internal class TextUtilityMessagePreparing {

    /**
     * Prepares a message for text utility operations.
     *
     * @param data The input data for text utility processing.
     * @param onResult A callback invoked with the resulting data upon successful completion.
     * @param onError Callback triggered when processing fails
     * @return A [Message] ready to be sent over IPC.
     */
    fun prepareTextUtilityMessage(
        data: InputData?,
        onResult: (OutputData?) -> Unit,
        onError: (Exception) -> Unit
    ): Message {
        // A null data value is still stored under MSG_INPUT_DATA, so the service finds the key
        // holding null rather than finding no key.
        return Message.obtain(null, MSG_TEXT_UTILITY).also { msg ->
            msg.data = bundleOf(MSG_INPUT_DATA to data)
            val handler = TextUtilityResponseHandler(onResult, onError)
            // Each request gets its own handler, so replies reach only the callbacks passed with
            // that request.
            msg.replyTo = Messenger(handler)
        }
    }

    /**
     * MSG_TEXT_UTILITY has the same value, 1, as MSG_GET_MODEL_SUGGESTIONS in the text similarity
     * preparer. Each code is therefore meaningful only to the service its message is sent to.
     */
    private companion object {
        /**
         * Message type for text utility requests.
         */
        private const val MSG_TEXT_UTILITY = 1

        /**
         * Key for input data in message bundle.
         */
        private const val MSG_INPUT_DATA = "input_data"
    }
}
