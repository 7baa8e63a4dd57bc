/*
 * Callback contract for a rewrite-text client: it receives the output (possibly null), permission
 * requests with an accompanying Intent, errors, and the service binding state.
 */
package com.motorola.aicore.sdk.rewritetext.callback

import android.content.Intent
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState

interface RewriteTextCallback {

    fun onResult(outputData: OutputData?)

    fun onPermissionRequest(permission: String, intent: Intent)

    fun onRewriteTextError(error: Exception)

    fun onBindResult(result: AIConnectionState)

}
