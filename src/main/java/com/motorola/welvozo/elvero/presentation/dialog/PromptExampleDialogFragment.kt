/*
 * Shows a non-cancelable dialog with one random prompt example from the activity-shared
 * TextToImageViewModel. onCreateView inflates and keeps the binding, onViewCreated clears the
 * window background and fills the views, and onDestroyView drops the binding, so helpers called
 * later do nothing through their safe calls. The close button is the only exit.
 */
package com.motorola.welvozo.elvero.presentation.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.texttoimage.TextToImageViewModel
import databinding.PromptExampleBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import theme.ColorRes

class PromptExampleDialogFragment : DialogFragment() {

    private val viewModel: TextToImageViewModel by activityViewModel()

    private var binding: PromptExampleBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PromptExampleBinding.inflate(layoutInflater)
        return binding?.root.apply {
            // Back presses and outside taps no longer close the dialog.
            setCancelable(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyTransparentBackground()
        bindContent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding stops the fragment from holding destroyed views while it outlives
        // them.
        binding = null
    }

    /**
     * Applies a transparent dialog window background.
     */
    private fun applyTransparentBackground() {
        dialog?.window?.setBackgroundDrawableResource(ColorRes.transparent)
    }

    /**
     * Binds example content to the dialog views.
     */
    private fun bindContent() = binding?.apply {
        closeButton.setOnClickListener(::dismissOnClick)

        viewModel.getRandomImageExample().also { example ->
            exampleImage.setImageResource(example.imageRes)
            promptText.setText(example.prompt)
        }
    }

    /**
     * Dismisses the dialog when the close button is clicked.
     */
    private fun dismissOnClick(@Suppress("UNUSED_PARAMETER") view: View) {
        dismiss()
    }
}
