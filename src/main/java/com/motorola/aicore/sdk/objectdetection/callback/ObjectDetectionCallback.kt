package com.motorola.aicore.sdk.objectdetection.callback

import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState

/**
 * Receives the output, errors and binding state of object detection requests.
 */
interface ObjectDetectionCallback {

    fun onObjectDetectionResult(data: OutputData?)

    fun onObjectDetectionError(e: Exception)

    fun onBindResult(state: AIConnectionState)
}
