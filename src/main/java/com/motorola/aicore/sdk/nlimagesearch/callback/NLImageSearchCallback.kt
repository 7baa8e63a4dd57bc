package com.motorola.aicore.sdk.nlimagesearch.callback

import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState

/**
 * Receives the output, errors and binding state of natural-language image search requests.
 */
interface NLImageSearchCallback {

    fun onNLImageSearchResult(data: OutputData?)

    fun onNLImageSearchError(e: Exception)

    fun onBindResult(state: AIConnectionState)
}
