/*
 * Builds the request that carries InputData to the action search service, with replies routed back
 * to the caller's lambdas.
 */
package com.motorola.aicore.sdk.actionsearch.message

import android.os.Message
import android.os.Messenger
import androidx.core.os.bundleOf
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.actionsearch.connection.ActionSearchResponseHandler

class ActionSearchMessagePreparing {
    companion object {
        private const val MSG_RUN_ACTIONSEARCH = 1
        private const val MSG_INPUT_DATA = "input_data"

        const val CMD_META_INFO = "GET_META_INFO"
        const val CMD_GET_AVAILABLE_LANGUAGES = "GET_AVAILABLE_LANGUAGES"
        const val CMD_IS_LANGUAGE_SUPPORTED = "IS_LANGUAGE_SUPPORTED"
        const val CMD_GET_AVAILABLE_ACTIONSEARCH_ENGINE = "GET_AVAILABLE_ACTIONSEARCH_ENGINE"

        const val USECASE_USAGE = "GET_USECASE_USAGE"
    }

    fun prepareMessage(
        inputData: InputData,
        onResult: (OutputData?) -> Unit,
        onError: (Exception) -> Unit
    ): Message {
        // Message.obtain takes a message from the pool with no target handler, so the caller must
        // send it through a Messenger.
        return Message.obtain(null, MSG_RUN_ACTIONSEARCH).apply {
            data = bundleOf(
                MSG_INPUT_DATA to inputData
            )
            // Each message gets its own response handler, so a reply reaches only the callbacks
            // given for that call.
            replyTo = Messenger(ActionSearchResponseHandler(onResult, onError))
        }
    }
}
