/*
 * Receives summarization events: bind state, result or error, permission requests with an Intent,
 * and answers to language-code queries.
 */
package com.motorola.aicore.sdk.summarization.callback

import android.content.Intent
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState

interface SummarizationCallback {
    fun onBindResult(state: AIConnectionState)
    /**
     * The result may be null, unlike the error.
     */
    fun onSummarizationResult(result: OutputData?)
    fun onSummarizationError(error: Exception)
    fun onPermissionRequest(slocPermission: String, action: Intent)

    fun onIsLanguageCodeSupportedResult(supported: Boolean)

    fun onAvailableLanguageCodes(languageCodes: List<String>)
}
