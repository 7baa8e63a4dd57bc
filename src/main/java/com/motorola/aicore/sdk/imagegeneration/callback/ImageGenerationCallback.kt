package com.motorola.aicore.sdk.imagegeneration.callback

import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState

/**
 * Receives the results, errors, language answers and binding state of image generation requests.
 */
interface ImageGenerationCallback {

    fun onImageGenerationResult(data: OutputData?)

    fun onImageGenerationError(e: Exception?)

    fun onIsLanguageCodeSupportedResult(result: Boolean)

    fun onAvailableLanguageCodes(result: List<String>)

    fun onBindResult(state: AIConnectionState)
}
