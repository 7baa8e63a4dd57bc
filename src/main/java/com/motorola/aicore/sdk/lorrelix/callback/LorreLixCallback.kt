/*
 * Callback for a lorrelix request: a nullable result, a nullable error, and the connection state
 * from binding.
 */
package com.motorola.aicore.sdk.lorrelix.callback

import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState

interface LorreLixCallback {

    fun onLorreLixResult(data: OutputData?)

    fun onLorreLixError(error: Exception?)

    fun onBindResult(state: AIConnectionState)
}
