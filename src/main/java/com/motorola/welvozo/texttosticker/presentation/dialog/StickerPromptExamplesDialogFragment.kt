/*
 * Shows one prompt example from the activity-scoped view model in a card dialog that cannot be
 * cancelled and has a transparent window. The binding is created in onCreateView, filled in
 * onViewCreated and cleared in onDestroyView.
 */
package com.motorola.welvozo.texttosticker.presentation.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewbinding.CardBinding
import app.analytics.TextToStickerViewModel

/**
 * A dialog which shows the Prompt Examples.
 *
 * @constructor Create a new [StickerPromptExamplesDialogFragment] instance.
 */
class StickerPromptExamplesDialogFragment : DialogFragment() {

    private val viewModel by viewModel<TextToStickerViewModel>(ownerProducer = {
        requireActivity()
    })

    private var binding: CardBinding? = null

    /**
     * Does nothing while binding is null, so it only has an effect between onCreateView and
     * onDestroyView.
     */
    private fun bindExample() {
        binding?.run {
            button.setOnClickListener { dismiss() }

            val example = viewModel.getRandomImage()
            icon.setImageResource(example.image)
            titleText.setText(example.imageDescription)
        }
    }

    /**
     * Make dialog background color transparent.
     */
    private fun makeBackgroundTransparent() {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CardBinding.inflate(layoutInflater)
        // Back presses and outside touches cannot close the dialog, so the button listener set in
        // bindExample is the only way out.
        isCancelable = false

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the view reference so the fragment does not keep the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        makeBackgroundTransparent()
        bindExample()
    }
}
