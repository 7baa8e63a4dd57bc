package com.motorola.aicore.sdk.propertygraphindex.callback

import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState

/**
 * Receives the output, errors and binding state of property graph index requests.
 */
interface PropertyGraphIndexCallback {

    fun onPropertyGraphIndexResult(data: OutputData?)

    fun onPropertyGraphIndexError(e: Exception)

    fun onBindResult(state: AIConnectionState)
}
