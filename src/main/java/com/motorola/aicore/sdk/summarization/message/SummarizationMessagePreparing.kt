/*
 * Builds the Android Message that carries a summarization request to the service, attaching the
 * input data and a Messenger for replies. The companion object also holds the string command keys
 * used by the summarization code.
 */
package com.motorola.aicore.sdk.summarization.message

import android.os.Message
import android.os.Messenger
import androidx.core.os.bundleOf
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.summarization.connection.SummarizationResponseHandler

internal class SummarizationMessagePreparing {

    fun prepareMessage(
        inputData: InputData,
        onResult: (data: OutputData?) -> Unit,
        onError: (exception: Exception) -> Unit
    ): Message {
        // The what code MSG_SUMMARIZATION marks this as a summarization request for the receiving
        // handler. No target handler is set because the message is delivered through a Messenger.
        val message = Message.obtain(null, MSG_SUMMARIZATION)
        message.data = bundleOf(MSG_INPUT_DATA to inputData)
        // The service's replies arrive on this Messenger, which passes them to
        // SummarizationResponseHandler together with the given onResult and onError callbacks.
        message.replyTo = Messenger(SummarizationResponseHandler(onResult, onError))
        return message
    }

    companion object {
        const val ADD_NOTIFICATION = "ADD_NOTIFICATION"
        const val CLEAR_NOTIFICATIONS = "CLEAR_NOTIFICATIONS"
        const val NOTIFICATIONS_SUMMARY = "NOTIFICATIONS"

        const val CMD_GET_AVAILABLE_LANGUAGES = "GET_AVAILABLE_LANGUAGES"
        const val CMD_META_INFO = "GET_META_INFO"
        const val START_MODEL_DOWNLOAD = "START_MODEL_DOWNLOAD"
        const val CMD_IS_LANGUAGE_SUPPORTED = "IS_LANGUAGE_SUPPORTED"
        const val CMD_IS_LOCAL_MODEL_SUPPORTED = "IS_LOCAL_MODEL_SUPPORTED"
        const val USECASE_USAGE = "GET_USECASE_USAGE"
        const val GET_CMU_SUPPORTED_APPS = "GET_CMU_SUPPORTED_APPS"

        const val CANCEL_TASK = "cancelTask"
        const val QUERY_TASK = "queryTaskStatus"

        private const val MSG_SUMMARIZATION = 1
        /**
         * The InputData travels in the bundle under this key, so the receiving side must read the
         * same key.
         */
        private const val MSG_INPUT_DATA = "input_data"
    }
}
