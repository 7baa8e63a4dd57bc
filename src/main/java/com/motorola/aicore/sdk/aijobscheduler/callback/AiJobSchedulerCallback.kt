/*
 * Declares the callbacks a client receives: the connection state after binding, a job result that
 * may be null, and any error.
 */
package com.motorola.aicore.sdk.aijobscheduler.callback

import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState

public interface AiJobSchedulerCallback {
    public fun onBindResult(state: AIConnectionState)
    public fun onAiJobSchedulerResult(data: OutputData?)
    public fun onAiJobSchedulerError(error: Exception)
}
