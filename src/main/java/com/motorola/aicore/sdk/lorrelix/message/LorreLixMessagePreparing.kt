/*
 * Builds the request Message for a lorrelix call. The input goes under one Bundle key, and a reply
 * Messenger is wired to a new LorreLixResponseHandler that holds the given callbacks.
 */
package com.motorola.aicore.sdk.lorrelix.message

import android.os.Message
import android.os.Messenger
import androidx.core.os.bundleOf
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.lorrelix.connection.LorreLixResponseHandler

class LorreLixMessagePreparing {

    fun prepareLorreLixMessage(
        data: InputData?,
        onResult: (OutputData?) -> Unit,
        onError: (Exception) -> Unit
    ): Message {

        val msg = Message.obtain(null, MSG_MAGIC_PLAYLIST).apply {
            this.data = bundleOf(MSG_INPUT_DATA to data)
        }
        val handler = LorreLixResponseHandler(onResult, onError)
        // The receiver answers through replyTo, so each prepared message gets its own handler and
        // its own pair of callbacks.
        msg.replyTo = Messenger(handler)
        return msg
    }

    private companion object {
        private const val MSG_MAGIC_PLAYLIST = 1
        private const val MSG_INPUT_DATA = "input_data"
    }
}
