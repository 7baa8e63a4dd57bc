/*
 * Wraps the platform SpeechRecognizer so that one recognition session runs at a time and ends with
 * a single call on a CompletionListener. startListening creates the recognizer, attaches the
 * shared listener and starts it with a free-form intent. The session ends either in the listener
 * (onResults or onError) or through stopListening, and each of these ends with release. The
 * recognizer and callback fields are the shared state: a non-null recognizer marks an active
 * session, and release clears both fields.
 */
package app.callback

import ai.operation.AppLogger
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log

class VoiceRecognizer(private val context: Context) {
    /**
     * Set only by startListening and cleared by release, so it receives at most one outcome per
     * session.
     */
    private var callback: CompletionListener? = null
    private var recognizer: SpeechRecognizer? = null

    /**
     * Builds a fresh intent for each session; the package extra identifies this app to the
     * recognition service.
     */
    private fun buildIntent(): Intent {
        val intent = Intent()

        // Enable free-form speech recognition.
        intent.action = RecognizerIntent.ACTION_RECOGNIZE_SPEECH
        intent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        )

        // Specify caller's package name.
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.packageName)
        return intent
    }

    /**
     * Destroys the recognizer and clears both fields so that isListening turns false. Any later
     * listener call then finds a null callback and notifies no one.
     */
    private fun release() {
        if (AppLogger.isEnabled) {
            Log.d(AppLogger.tag, "releasing Voice recognition")
        }
        recognizer?.destroy()
        recognizer = null
        callback = null
    }

    /**
     * One instance is reused across sessions; only onError and onResults end a session, and the
     * other overrides only log.
     */
    private val listener: RecognitionListener = object : RecognitionListener {
        override fun onBeginningOfSpeech() {
            if (AppLogger.isEnabled) {
                Log.d(AppLogger.tag, "onBeginningOfSpeech")
            }
        }

        override fun onBufferReceived(buffer: ByteArray) {
            if (AppLogger.isEnabled) {
                Log.d(AppLogger.tag, "onBufferReceived, buffer: $buffer")
            }
        }

        override fun onEndOfSpeech() {
            if (AppLogger.isEnabled) {
                Log.d(AppLogger.tag, "onEndOfSpeech")
            }
        }

        override fun onError(error: Int) {
            if (AppLogger.isEnabled) {
                Log.d(AppLogger.tag, "onError, error: $error")
            }
            // Must come before release, which nulls the callback.
            callback?.onError()
            release()
        }

        override fun onEvent(eventType: Int, params: Bundle?) {
            if (AppLogger.isEnabled) {
                Log.d(AppLogger.tag, "onEvent, eventType: $eventType, params: $params")
            }
        }

        override fun onPartialResults(partialResults: Bundle?) {
            if (AppLogger.isEnabled) {
                Log.d(AppLogger.tag, "onPartialResults, partialResults: $partialResults")
            }
        }

        override fun onReadyForSpeech(params: Bundle?) {
            if (AppLogger.isEnabled) {
                Log.d(AppLogger.tag, "onReadyForSpeech, params: $params")
            }
        }

        override fun onResults(results: Bundle?) {
            if (AppLogger.isEnabled) {
                Log.d(AppLogger.tag, "onResults, results: $results")
            }
            // A null bundle and a missing or empty result list are all handled by the empty check
            // below as a cancel.
            val matches = when (results) {
                null -> null
                else -> {
                    results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                }
            }
            if (matches.isNullOrEmpty()) {
                if (AppLogger.isEnabled) {
                    Log.d(AppLogger.tag, "The results from speech recognizer are not valid.")
                }
                callback?.onCancel()
            } else {
                if (AppLogger.isEnabled) {
                    Log.d(AppLogger.tag, "Valid results, returning: $matches / callback: $callback")
                }
                // Only the first candidate is delivered: for example, ["hello world", "hello
                // word"] yields "hello world".
                callback?.onResult(matches[0])
            }
            release()
        }

        override fun onRmsChanged(rmsdB: Float) {
            if (AppLogger.isEnabled) {
                Log.d(AppLogger.tag, "onRmsChanged, rmsdB: $rmsdB")
            }
        }
    }

    /**
     * True from startListening until release runs.
     */
    val isListening: Boolean
        get() = recognizer != null

    fun startListening(speechCallback: CompletionListener) {
        // A second call during an active session is ignored, and its speechCallback is never
        // notified.
        if (recognizer != null) {
            if (AppLogger.isEnabled) {
                Log.d(AppLogger.tag, "Voice recognition already in progress")
            }
            return
        }
        if (AppLogger.isEnabled) {
            Log.d(AppLogger.tag, "Voice recognition is starting / speechCallback: $speechCallback")
        }
        callback = speechCallback
        // The callback is stored before starting so that it is set before the listener can report
        // anything.
        recognizer = SpeechRecognizer.createSpeechRecognizer(context)
        recognizer?.setRecognitionListener(listener)
        recognizer?.startListening(buildIntent())
    }

    fun stopListening() {
        if (recognizer != null) {
            if (AppLogger.isEnabled) {
                Log.d(AppLogger.tag, "Voice recognition stopped")
            }
            // Release follows straight away and clears the callback, so a stopped session does not
            // report through it.
            recognizer?.stopListening()
            release()
        }
    }
}
