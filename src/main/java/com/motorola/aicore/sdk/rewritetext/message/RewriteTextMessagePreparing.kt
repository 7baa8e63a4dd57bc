/*
 * Builds the Message sent to the AI service for a rewrite-text request. The input data travels in
 * the bundle under a single key. replyTo carries a Messenger around a fresh
 * RewriteTextResponseHandler, so the service's answer reaches the onResult and onError lambdas of
 * this call.
 */
package com.motorola.aicore.sdk.rewritetext.message

import android.os.Message
import android.os.Messenger
import androidx.core.os.bundleOf
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.rewritetext.connection.RewriteTextResponseHandler

internal class RewriteTextMessagePreparing {

    companion object {
        private const val MSG_REWRITETEXT = 1
        private const val MSG_INPUT_DATA = "input_data"
        const val CMD_IS_LOCAL_MODEL_SUPPORTED = "CMD_IS_LOCAL_MODEL_SUPPORTED"
        const val CMD_START_MODEL_DOWNLOAD = "CMD_START_MODEL_DOWNLOAD"
        const val CMD_META_INFO = "GET_META_INFO"
        const val USECASE_USAGE = "GET_USECASE_USAGE"
        const val CMD_IS_LANGUAGE_SUPPORTED = "IS_LANGUAGE_SUPPORTED"
        const val CMD_GET_AVAILABLE_LANGUAGES = "GET_AVAILABLE_LANGUAGES"
    }

    fun prepareMessage(
        inputData: InputData,
        onResult: (OutputData?) -> Unit,
        onError: (Exception) -> Unit
    ): Message {
        // The message is obtained with no target Handler, so the caller must send it through its
        // own Messenger.
        val message = Message.obtain(null, MSG_REWRITETEXT).apply {
            data = bundleOf(MSG_INPUT_DATA to inputData)
            replyTo = Messenger(RewriteTextResponseHandler(onResult, onError))
        }

        return message
    }

}
