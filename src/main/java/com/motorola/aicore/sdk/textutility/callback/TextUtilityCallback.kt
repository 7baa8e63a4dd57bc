package com.motorola.aicore.sdk.textutility.callback

import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState

/**
 * Receives the output, errors and binding state of text utility requests.
 */
interface TextUtilityCallback {

    fun onTextUtilityResult(data: OutputData)

    fun onTextUtilityError(e: Exception)

    fun onBindResult(state: AIConnectionState)
}
