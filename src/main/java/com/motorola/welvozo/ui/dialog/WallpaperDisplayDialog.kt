/*
 * Dialog that lets the user pick one of two display targets and reports the choice through the
 * fragment result API. The result is posted under the request key WALLPAPER_DISPLAY_RESULT, and
 * the bundle key has the same value. The binding lives only between onCreateView and
 * onDestroyView. The icon closes the dialog without posting any result.
 */
package com.motorola.welvozo.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.binding.CardItemBinding
import theme.ColorRes

class WallpaperDisplayDialog : DialogFragment() {
    private var binding: CardItemBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the dialog's window hosts the root view.
        binding = CardItemBinding.inflate(layoutInflater)
        val view = binding?.root
        // Back presses and taps outside do not close it, so only the icon or a panel does.
        isCancelable = false

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    private fun setupListeners() {
        // Needs the dialog's window, so it runs from onViewCreated, when the dialog has been
        // created.
        dialog?.window?.let {
            it.setBackgroundDrawableResource(ColorRes.dialogBackground)
        }

        binding?.let { safeBinding ->
            safeBinding.icon.setOnClickListener {
                dialog?.dismiss()
            }

            safeBinding.rightPanel.setOnClickListener {
                // Disabling the panel stops a second tap from posting the result again before
                // dismissal completes.
                it.isClickable = false
                dismissWithResult(INTERNAL_DISPLAY)
            }

            safeBinding.leftPanel.setOnClickListener {
                it.isClickable = false
                dismissWithResult(EXTERNAL_DISPLAY)
            }
        }
    }

    private fun dismissWithResult(result: String) {
        val bundle = Bundle().apply {
            putString(WALLPAPER_DISPLAY_RESULT, result)
        }
        // A listener registered with the same request key receives this bundle. The result is set
        // before the dialog is dismissed.
        setFragmentResult(WALLPAPER_DISPLAY_RESULT, bundle)
        dialog?.dismiss()
    }

    companion object {
        const val WALLPAPER_DISPLAY_RESULT = "wallpaper_display_result"

        const val INTERNAL_DISPLAY = "internal_display"
        const val EXTERNAL_DISPLAY = "external_display"
    }
}
