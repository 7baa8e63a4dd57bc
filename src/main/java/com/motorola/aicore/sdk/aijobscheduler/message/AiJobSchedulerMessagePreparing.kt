/*
 * Builds the Message that sends a job request with what code 1 and carries the InputData in its
 * bundle under "input_data". Its replyTo Messenger wraps a new response handler, so the reply
 * comes back to the given callbacks.
 */
package com.motorola.aicore.sdk.aijobscheduler.message

import android.os.Message
import android.os.Messenger
import androidx.core.os.bundleOf
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.aijobscheduler.connection.AiJobSchedulerResponseHandler

public class AiJobSchedulerMessagePreparing {
    private companion object {
        private const val MSG_INPUT_DATA = "input_data"
        private const val MSG_AI_JOB_SCHEDULER = 1
    }

    public fun prepareAiJobSchedulerMessage(
        data: InputData?,
        onResult: (outputData: OutputData?) -> Unit,
        onError: (exception: Exception) -> Unit
    ): Message =
        Message.obtain(null, MSG_AI_JOB_SCHEDULER).apply {
            // A null data is still stored under the key, so the receiver finds the key with a null
            // value.
            this.data = bundleOf(MSG_INPUT_DATA to data)
            // Each call makes a fresh handler and Messenger, so each reply is tied to the
            // callbacks of its own request.
            replyTo = Messenger(AiJobSchedulerResponseHandler(onResult, onError))
        }
}
