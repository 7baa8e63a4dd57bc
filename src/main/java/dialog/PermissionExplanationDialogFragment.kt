/*
 * Shows a dialog with cancel and settings buttons and reports whether the camera permission is
 * granted when it closes. The settings button opens the app's settings screen and sets
 * openedSettings. When the user comes back and the fragment resumes, onResume sees the flag and
 * dismisses. A dismissal by cancel, by the settings round trip or by back press all reach
 * onDismiss. Unless the activity is changing configuration, onDismiss puts the current grant state
 * in a bundle and posts it under EXTRA_EXPLANATION_RESULT through the fragment result API.
 */
package dialog

import android.Manifest
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import binding.PermissionExplanationBinding
import app.ui.FragmentNavigator
import uiutils.ToolbarHelper

class PermissionExplanationDialogFragment : DialogFragment() {

    private var binding: PermissionExplanationBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = PermissionExplanationBinding.inflate(layoutInflater)

        return binding?.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        configureWindow()

        setupButtons()

    }

    override fun onDestroyView() {

        super.onDestroyView()

        binding = null

    }

    override fun onDismiss(dialog: DialogInterface) {

        super.onDismiss(dialog)

        // A configuration change such as rotation also dismisses this instance, and returning here
        // keeps it from posting a result then.
        if (activity?.isChangingConfigurations == true) return

        sendResult()

    }

    /**
     * Not saved in the instance state, so it starts as false again if the fragment is recreated
     * while the settings screen is open.
     */
    private var openedSettings = false

    override fun onResume() {

        super.onResume()

        // The first resume after the settings tap closes the dialog, which in turn posts the
        // result from onDismiss.
        if (openedSettings) dismiss()

    }

    private fun configureWindow() {

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    }

    private fun setupButtons() {

        binding?.run {

            cancelButton.setOnClickListener { dismiss() }

            settingsButton.setOnClickListener {

                activity?.let { ToolbarHelper.openAppSettings(it) }

                openedSettings = true

            }

        }

    }

    private fun sendResult() {

        val result = Bundle().apply {

            putBoolean(

                Companion.EXTRA_PERMISSION_RESULT,

                FragmentNavigator.isPermissionGranted(this@PermissionExplanationDialogFragment, Manifest.permission.CAMERA)

            )

        }

        setFragmentResult(Companion.EXTRA_EXPLANATION_RESULT, result)

    }

    companion object {

        /**
         * Request key a listener passes to setFragmentResultListener to receive the permission
         * bundle.
         */
        const val EXTRA_EXPLANATION_RESULT = "explanation_result"

        private const val EXTRA_PERMISSION_RESULT = "explanation_permission_granted"

    }

}
