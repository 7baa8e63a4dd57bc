package com.motorola.aicore.sdk.imagecaption.callback

import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState

/**
 * Receives the captions, errors, available languages and binding state of image caption requests.
 */
interface ImageCaptionCallback {

    fun onImageCaptionResult(data: OutputData?)

    fun onImageCaptionError(e: Exception)

    fun onAvailableLanguageCodes(languageCodes: List<String>)

    fun onBindResult(state: AIConnectionState)
}
