/*
 * Callbacks a global search client receives: the bind outcome, a search result or error, and a
 * permission request that carries an intent.
 */
package com.motorola.aicore.sdk.globalsearch.callback

import android.content.Intent
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState

interface GlobalSearchBrokerCallback {

    fun onBindResult(connectionState: AIConnectionState)
    fun onGlobalSearchError(error: Exception)
    fun onGlobalSearchResult(result: OutputData?)
    fun onPermissionRequest(permission: String, intent: Intent)
}
