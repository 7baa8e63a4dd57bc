/*
 * Shows a dialog whose title, text and button labels come from the arguments bundle that
 * newInstance builds. Confirming posts the stored result tag as a fragment result under the result
 * key, then dismisses. Cancelling only dismisses. Any dismissal clears the result listener, so the
 * host must register a fresh listener for each dialog it shows.
 */
package app.usagelimit

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.DialogInterface
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResult
import app.binding.UsageLimitDialogBinding
import app.ui.ViewUtils

class UsageLimitDialogFragment : DialogFragment() {

    /**
     * Set only between onCreateView and onDestroyView and null outside that span, which is why
     * bindContent reaches it through safe calls.
     */
    private var binding: UsageLimitDialogBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = UsageLimitDialogBinding.inflate(layoutInflater)
        // The !! cannot fail because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the result, if any, was already posted in sendOkResult, so clearing the
        // listener here stops it from firing for a later dialog.
        clearFragmentResultListener(RESULT_OK)
    }

    private fun bindContent() {
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding?.run {
            title.text = arguments?.getString(ARG_TITLE)
            text.text = arguments?.getString(ARG_TEXT)

            confirmButton.text = arguments?.getString(ARG_CONFIRM_BUTTON_TEXT)
            confirmButton.setOnClickListener { sendOkResult() }

            val cancelText = arguments?.getString(ARG_CANCEL_TEXT)
            cancelButton.run {
                // With no cancel label, the button keeps its layout-defined visibility and gets no
                // click handler.
                if (cancelText != null) {
                    text = cancelText
                    setOnClickListener { dismiss() }
                    ViewUtils.show(cancelButton)
                }
            }
        }
    }

    private fun sendOkResult() {
        // If no tag was stored, nothing is posted and the tap only dismisses.
        arguments?.getString(ARG_OK_EXTRA)?.let { okExtra ->
            setFragmentResult(RESULT_OK, bundleOf(RESULT_OK_EXTRA to okExtra))
        }
        dismiss()
    }

    companion object {

        private const val ARG_TITLE = "title"
        private const val ARG_TEXT = "text"
        private const val ARG_CONFIRM_BUTTON_TEXT = "button_text"
        private const val ARG_CANCEL_TEXT = "cancel_text"
        private const val ARG_OK_EXTRA = "result_ok_extra"

        /**
         * This key and the extra key below must match the strings that UsageLimits.kt listens on.
         */
        private const val RESULT_OK = "usage_limits_result_ok"
        private const val RESULT_OK_EXTRA = "usage_limits_result_ok_extra"

        fun newInstance(
            title: String,
            text: String,
            buttonText: String,
            cancelButton: String?,
            okExtra: String?
        ) = UsageLimitDialogFragment().apply {
            arguments = bundleOf(
                ARG_TITLE to title,
                ARG_TEXT to text,
                ARG_CONFIRM_BUTTON_TEXT to buttonText
            ).apply {
                // Null values are simply left out, so getString later reads those entries back as
                // null.
                if(cancelButton != null) {
                    putString(ARG_CANCEL_TEXT, cancelButton)
                }
                if(okExtra != null) {
                    putString(ARG_OK_EXTRA, okExtra)
                }
            }
        }
    }
}
