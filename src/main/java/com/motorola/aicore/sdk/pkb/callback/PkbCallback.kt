package com.motorola.aicore.sdk.pkb.callback

import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState

/**
 * Receives the output, errors and binding state of personal knowledge base requests.
 */
interface PkbCallback {

    fun onResult(data: OutputData)

    fun onError(e: Exception)

    fun onBindResult(state: AIConnectionState)
}
