/*
 * Compound input field with three UI states: idle, loading and listening. Construction inflates
 * the layout into this view, applies the XML hint and loading text, and paints that text with a
 * gradient. showIdleState enables editing and shows the mic. showLoadingState disables editing,
 * switches to the animated stroke background and shows the feedback text. startListening slides up
 * the listening panel, swaps the mic for a stop button and starts the recognizer. The recognizer
 * is resolved from Koin on first use, and each of its callbacks ends in stopListening.
 */
package com.motorola.welvozo.ui.launchpad.customview

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import com.motorola.welvozo.R
import com.motorola.welvozo.ui.animation.AnimatedStrokeBackground
import databinding.LpInputTextBinding
import devicecheck.RegionCheck
import org.koin.core.component.KoinComponent
import ai.operation.AppLogger
import app.callback.CompletionListener
import app.callback.VoiceRecognizer
import util.dpToPx
import util.gone
import util.invisible
import util.visible
import org.koin.mp.KoinPlatformTools

class LPInputText @JvmOverloads constructor(
        context: Context,
        private val attributeSet: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle), KoinComponent {

    /**
     * Passing this as the parent attaches the layout's children directly to this LinearLayout.
     */
    private val binding =
            LpInputTextBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Attributes must come first, because the gradient measures the feedback text they set.
        applyAttributes()
        applyFeedbackGradient()
    }

    private fun applyAttributes() {
        val typedArray = context.theme.obtainStyledAttributes(
                attributeSet, R.styleable.LPInputText, 0, 0
        )

        try {
            val hint = typedArray.getString(R.styleable.LPInputText_hint)
            binding.lpInputText.hint = hint

            // Falls back to the string resource when the attribute is not set in XML.
            val loadingFeedback = typedArray.getString(R.styleable.LPInputText_loadingFeedback) ?: context.getString(
                    R.string.lp_back_ground_loading_feedback
            )
            binding.loadingFeedback.text = loadingFeedback
        } finally {
            // Recycled in finally so the typed array is released even if reading throws.
            typedArray.recycle()
        }
    }

    private fun applyFeedbackGradient() {
        val paint = binding.loadingFeedback.paint
        // Measured once at construction, so later changes to the feedback text keep the original
        // gradient span.
        val width = paint.measureText(binding.loadingFeedback.text.toString())

        // The gradient runs diagonally from (0,0) to (text width, text size); CLAMP holds the end
        // colours beyond that span.
        val textGradient = LinearGradient(
                0f, 0f, width, binding.loadingFeedback.textSize,
                intArrayOf(
                        "#5C8DFF".toColorInt(),  // blue
                        "#A079FF".toColorInt(),  // violet
                        "#D06AD6".toColorInt(),  // purple
                        "#EB6296".toColorInt(),  // red
                        "#FF7257".toColorInt()  // orange
                ),
                floatArrayOf(0f, 0.25f, 0.50f, 0.75f, 1f),
                Shader.TileMode.CLAMP
        )

        paint.shader = textGradient
    }

    val inputText: AppCompatEditText = binding.lpInputText
    val micButton: ImageButton = binding.micButton

    fun showIdleState() {
        binding.strokeContainer.setBackgroundResource(R.drawable.lp_input_text_background)

        binding.lpInputText.isEnabled = true

        micButton.visible()
        binding.loadingFeedback.gone()

        // Called after the feedback text is hidden, since a visible feedback text forces the clear
        // button to stay hidden.
        updateClearButton()
    }

    fun updateClearButton() {
        // With text "abc" and the feedback gone, the button shows; with empty text, or while
        // loading, it is hidden. The click listener is simply replaced on each call.
        if (binding.lpInputText.text.isNullOrEmpty() || binding.loadingFeedback.visibility == View.VISIBLE) {
            binding.clearButton.gone()
        } else {
            binding.clearButton.visible()

            binding.clearButton.setOnClickListener {
                binding.lpInputText.setText(null)
            }
        }
    }

    fun showLoadingState() {
        binding.strokeContainer.setBackgroundResource(R.drawable.lp_input_text_loading_background)

        // The cast throws ClassCastException unless the loading background resource inflates to
        // AnimatedStrokeBackground.
        updateBackground()

        binding.lpInputText.isEnabled = false

        micButton.invisible()
        binding.clearButton.invisible()
        binding.loadingFeedback.visible()

        // The feedback is made visible first, so stopListening leaves the mic hidden during
        // loading.
        stopListening()
    }

    // Resolved lazily from the root scope of the dependency container
    private val speechRecognizerLazy: Lazy<VoiceRecognizer> = lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get(VoiceRecognizer::class, null, null)
    }

    private fun updateBackground() {
        val background = binding.strokeContainer.background as AnimatedStrokeBackground

        // Values are converted to pixels first; the drawable applies them at its next redraw.
        background.updateCornerRadius(16.dpToPx())
        background.updateStrokeSize(3.dpToPx().toFloat())
    }

    private fun getSpeechRecognizerManager(): VoiceRecognizer {
        return speechRecognizerLazy.value
    }

    private val speechListener: CompletionListener = object : CompletionListener {
        override fun onResult(text: String) {
            if (AppLogger.isDebugEnabled()) {
                Log.d(AppLogger.tag(), "onSpeechRecognized callback: $text")
            }

            // Recognized text replaces whatever was typed.
            binding.lpInputText.setText(text)

            stopListening()
        }

        override fun onCancel() {
            if (AppLogger.isDebugEnabled()) {
                Log.d(AppLogger.tag(), "Speech recognizer cancelled...")
            }

            stopListening()
        }

        override fun onError() {
            Log.e(AppLogger.tag(), "Error while recognizing speech")

            stopListening()
        }
    }

    fun startListening() {
        binding.listeningLayout.visible()
        val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.slide_up)
        binding.listeningLayout.startAnimation(animation)

        micButton.gone()
        binding.stopButton.visible()
        binding.clearButton.gone()

        // Each call replaces the stop button's listener rather than adding a second one.
        binding.stopButton.setOnClickListener {
            stopListening()
        }

        // Every speechListener callback calls stopListening, which restores this view's idle
        // controls.
        getSpeechRecognizerManager().startListening(speechListener)
    }

    fun stopListening() {
        binding.listeningLayout.gone()
        // The mic is shown again only when not in the loading state.
        if (binding.loadingFeedback.visibility != View.VISIBLE) {
            micButton.visible()
        }
        binding.stopButton.gone()

        // Called even when no recognition is running, such as from showLoadingState.
        getSpeechRecognizerManager().stopListening()
    }

    fun setMicButton(permissionRequestAction: () -> Unit) {
        // When RegionCheck.isSupported returns true the mic is hidden but still takes up space;
        // otherwise it is shown.
        micButton.visibility = if (RegionCheck.isSupported()) {
            INVISIBLE
        } else {
            VISIBLE
        }

        micButton.setOnClickListener {
            // Listening starts only if it is not already running and RECORD_AUDIO is granted. In
            // every other case, including while already listening, permissionRequestAction runs
            // instead.
            if (!getSpeechRecognizerManager().isListening &&
                    ContextCompat.checkSelfPermission(micButton.context,
                            android.Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED) {
                startListening()
            } else {
                permissionRequestAction()
            }
        }
    }
}
