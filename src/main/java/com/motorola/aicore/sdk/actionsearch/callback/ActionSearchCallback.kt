/*
 * Declares the callbacks that give an action search client its binding state, results, errors,
 * language answers and permission requests.
 */
package com.motorola.aicore.sdk.actionsearch.callback

import android.content.Intent
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState

interface ActionSearchCallback {
    fun onBindResult(state: AIConnectionState)
    fun onExecuteResult(data: OutputData?)
    fun onExecuteError(exception: Exception)
    fun onAvailableLanguageCodes(languageCodes: List<String>)
    fun onIsLanguageCodeSupportedResult(isSupported: Boolean)
    fun onPermissionRequest(permission: String, intent: Intent)
    /**
     * These last two have empty default bodies, so implementers may skip them.
     */
    fun onOutputByResult(data: OutputData) {}
    fun onChooseOneFromList(data: OutputData) {}
}
