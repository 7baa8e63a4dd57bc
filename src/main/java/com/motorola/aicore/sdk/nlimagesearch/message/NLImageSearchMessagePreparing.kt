package com.motorola.aicore.sdk.nlimagesearch.message

import android.os.Message
import android.os.Messenger
import androidx.core.os.bundleOf
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.nlimagesearch.connection.NLImageSearchResponseHandler

/**
 * This class prepares android.os.Message object to be sent to AiCoreService
 *      for NLImageSearch use case.
 *  It prepares android.os.Message object with InputData and Handler to
 *     send response from AiCoreService through it.
 *
 */
class NLImageSearchMessagePreparing {
    private companion object {
        /**
         * The message code the service dispatches on to route this request to NL image search.
         */
        private const val MSG_NL_IMAGE_SEARCH = 1
        /**
         * Must match the key the service reads the InputData from.
         */
        private const val MSG_INPUT_DATA = "input_data"
    }

    /**
     * This method  prepares android.os.Message
     *
     * @param data  input data of the search request.
     * @param onResult function to be called with the search result
     * @param onError  function to be called in case of an error
     * @return [Message]
     */
    fun prepareNLImageSearchMessage(
        data: InputData?,
        onResult: (OutputData?) -> Unit,
        onError: (Exception) -> Unit
    ): Message {
        // The target is null because the message is delivered through a Messenger.
        val msg =
            Message.obtain(null, MSG_NL_IMAGE_SEARCH)

        // A null data still stores the key, with a null value.
        val bundle = bundleOf(MSG_INPUT_DATA to data)

        msg.data = bundle
        // Handler that receives the response from the service
        msg.replyTo = Messenger(NLImageSearchResponseHandler(onResult, onError))

        // Each call builds its own reply handler, so every response reaches the callbacks of the
        // request that sent it.
        return msg
    }
}
