/*
 * Builds the image caption request: what code 1, the InputData (null allowed) under input_data,
 * and a replyTo Messenger over a new ImageCaptionResponseHandler, so the service's reply is routed
 * back to this call's onResult or onError.
 */
package com.motorola.aicore.sdk.imagecaption.message

import android.os.Message
import android.os.Messenger
import androidx.core.os.bundleOf
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.imagecaption.connection.ImageCaptionResponseHandler

class ImageCaptionMessagePreparing {

    fun getMessage(
        data: InputData?,
        onResult: (OutputData?) -> Unit,
        onError: (Exception) -> Unit,
    ): Message {
        return Message.obtain(null, MSG_IMAGE_CAPTION).also {
            it.data = bundleOf(
                MSG_INPUT_DATA to data
            )
            it.replyTo = Messenger(ImageCaptionResponseHandler(onResult, onError))
        }
    }

    private companion object {
        private const val MSG_IMAGE_CAPTION = 1
        private const val MSG_INPUT_DATA = "input_data"
    }
}
