/*
 * Shows a full-screen information dialog with a transparent background that only its cancel or
 * confirm button can close. Both buttons simply dismiss it. The view binding exists only between
 * onCreateView and onDestroyView, so code that touches it goes through a null check.
 */
package com.motorola.welvozo.pribetor.presentation.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import ib.ColorRes
import tc.PribeTorInformationDialogBinding

class PribeTorInformationDialogFragment : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not keep the destroyed
     * view alive.
     */
    private var _binding: PribeTorInformationDialogBinding? = null
    private val binding get() = _binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = PribeTorInformationDialogBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window is available and shown by then, so the
        // full-screen size takes effect.
        dialog?.window?.let { window ->
            window.setLayout(MATCH_PARENT, MATCH_PARENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Matches the navigation bar to the full-screen background, which the flag above lets
            // the window draw.
            window.navigationBarColor = window.context.getColor(ColorRes.fullscreen_background)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureDialog()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding?.let {
            it.cancel.setOnClickListener { view -> onCancelClicked(view) }
            it.confirm.setOnClickListener { view -> onConfirmClicked(view) }
        }
    }

    /**
     * Cancel and confirm behave the same; neither reports a choice to anyone.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onCancelClicked(view: View) = dismiss()

    @Suppress("UNUSED_PARAMETER")
    private fun onConfirmClicked(view: View) = dismiss()

    private fun configureDialog() {
        // Back presses and outside touches no longer dismiss the dialog, so the buttons are the
        // only way out.
        isCancelable = false
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
