/*
 * Builds the Message for an object detection request. The input goes into the data bundle, and a
 * new ObjectDetectionResponseHandler wrapped in a Messenger becomes replyTo, so the reply to this
 * message reaches the given callbacks.
 */
package com.motorola.aicore.sdk.objectdetection.message

import android.os.Message
import android.os.Messenger

import androidx.core.os.bundleOf

import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.objectdetection.connection.ObjectDetectionResponseHandler

class ObjectDetectionMessagePreparing {

    private companion object {
        private const val MSG_ObjectDetection = 1
        private const val MSG_INPUT_DATA = "input_data"
    }

    fun prepareObjectDetectionMessage(
        data: InputData?,
        onResult: (OutputData?) -> Unit,
        onError: (Exception) -> Unit
    ): Message {
        return Message.obtain(null, MSG_ObjectDetection).apply {
            // A null data still stores the key, with a null value.
            this.data = bundleOf(MSG_INPUT_DATA to data)
            val handler = ObjectDetectionResponseHandler(onResult, onError)
            replyTo = Messenger(handler)
        }
    }
}
