/*
 * Shows an onboarding card as a dialog that can't be cancelled, on a transparent window so only
 * the card layout is visible. The view binding lives from onCreateView to onDestroyView, and the
 * card's action button is the one way out. That button dismisses the dialog and posts an empty
 * fragment result under the onboarding request key for any listener registered on it.
 */
package com.motorola.welvozo.sketchtoimage.presentation.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.ui.binding.CardLayoutBinding
import resources.ColorRes

class StiOnboardingDialog : DialogFragment() {

    private var binding: CardLayoutBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CardLayoutBinding.inflate(layoutInflater)
        // The dialog is made non-cancelable only when the binding root exists, so back presses and
        // outside taps can't close it.
        return binding?.root?.also { isCancelable = false }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no reference to the destroyed view while it outlives it.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyTransparentBackground()
        bindCloseButton()
    }

    private fun applyTransparentBackground() {
        dialog?.window?.setBackgroundDrawableResource(ColorRes.transparent)
    }

    private fun bindCloseButton() {
        binding?.actionButton?.setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
        // The bundle carries no data; the result only signals that the card was closed.
        val bundle = Bundle.EMPTY.apply {}
        setFragmentResult("sti_onboarding_request", bundle)
    }
}
