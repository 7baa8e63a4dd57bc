/*
 * Defines the callbacks a chatbot client receives: the bind state, errors, result data, and
 * permission requests that carry an Intent.
 */
package com.motorola.aicore.sdk.chatbot.callback

import android.content.Intent
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState

interface ChatbotCallback {
    fun onBindResult(state: AIConnectionState)
    fun onChatbotError(error: Exception)
    fun onChatbotResult(data: OutputData)
    fun onPermissionRequest(permission: String, intent: Intent)
}
