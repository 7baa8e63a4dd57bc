/*
 * Builds the PKB data request. The what field is set to MSG_PKB_DATA, the input sits under
 * input_data, and replyTo is a Messenger around a new PkbSaveDataResponseHandler, so the reply
 * goes to the given callbacks.
 */
package com.motorola.aicore.sdk.pkb.message

import android.os.Message
import android.os.Messenger

import androidx.core.os.bundleOf

import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.pkb.connection.PkbSaveDataResponseHandler

class PkbMessagePreparing {

    companion object {
        internal const val MSG_PKB_DATA = 2
        const val MSG_INPUT_DATA = "input_data"
    }

    fun preparePkbDataMessage(
        onResult: (OutputData?) -> Unit,
        data: InputData,
        onError: (Exception) -> Unit
    ): Message {
        return Message.obtain(null, MSG_PKB_DATA).apply {
            // InputData is non-null here, so the key always holds a value.
            this.data = bundleOf(MSG_INPUT_DATA to data)
            val handler = PkbSaveDataResponseHandler(onResult, onError)
            replyTo = Messenger(handler)
        }
    }
}
