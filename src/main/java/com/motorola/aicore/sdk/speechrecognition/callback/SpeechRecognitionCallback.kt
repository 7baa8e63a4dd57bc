package com.motorola.aicore.sdk.speechrecognition.callback

import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState

/**
 * Receives the transcripts, errors and binding state of speech recognition requests.
 */
interface SpeechRecognitionCallback {

    fun onSpeechRecognitionResult(data: OutputData)

    fun onSpeechRecognitionError(e: Exception)

    fun onBindResult(state: AIConnectionState)
}
