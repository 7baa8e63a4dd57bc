/*
 * Receives each download response that the provider parses from the service.
 */
package com.motorola.aicore.sdk.download.callback

import com.motorola.aicore.sdk.download.model.AiDownloadResponse

interface AiDownloadCallback {
    fun onDownloadResponse(response: AiDownloadResponse)
}
