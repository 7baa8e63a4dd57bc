/*
 * Shows a full-screen dialog that cannot be cancelled and has a transparent window background,
 * whose confirm and cancel buttons both just dismiss it. The binding is created in onCreateView,
 * used by onViewCreated to attach the click listeners, and cleared in onDestroyView. onStart then
 * stretches the window to fill the screen and sets the navigation bar colour.
 */
package com.motorola.welvozo.phototoavatar.presentation.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
import androidx.fragment.app.DialogFragment
import databinding.DialogBinding
import theme.ColorRes

class InformationDialogFragment : DialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; nulling it stops the fragment keeping
     * the old view tree.
     */
    private var binding: DialogBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogBinding.inflate(layoutInflater)
        return binding?.root.also {
            isCancelable = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setLayout(MATCH_PARENT, MATCH_PARENT)
            // Lets the window draw the system bar backgrounds, so the navigation bar colour set
            // below takes effect.
            it.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.navigationBarColor = it.context.getColor(ColorRes.navigationBar)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureDialogWindow()
        bindListeners()
    }

    private fun configureDialogWindow() {
        isCancelable = false
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun bindListeners() {
        binding?.apply {
            btnConfirm.setOnClickListener(::onConfirmClick)
            btnCancel.setOnClickListener(::onCancelClick)
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Confirm behaves exactly like cancel: it only dismisses, with no result passed back.
     */
    private fun onConfirmClick(view: View) {
        dismiss()
    }
}
