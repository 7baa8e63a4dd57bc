/*
 * Client hooks for face search: a possibly null result, a failure, and the service binding
 * outcome.
 */
package com.motorola.aicore.sdk.facesearch.callback

import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState

interface FaceSearchCallback {

    fun onFaceSearchResult(output: OutputData?)

    fun onFaceSearchError(exception: Exception)

    fun onBindResult(result: AIConnectionState)
}
