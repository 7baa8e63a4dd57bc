package com.motorola.aicore.sdk.informationextraction.callback

import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState

/**
 * Receives the output, errors and binding state of information extraction requests.
 */
interface InformationExtractionCallback {

    fun onInformationExtractionResult(data: OutputData?)

    fun onInformationExtractionError(e: Exception?)

    fun onBindResult(state: AIConnectionState)
}
