/*
 * Shows a full-screen onboarding dialog that cannot be dismissed by touch, sharing
 * LaunchPadViewModel with the activity. When its view is created it styles the window and labels
 * the next button from the current account status. It then offsets the view's bottom margin for a
 * navigation bar and wires the click and back handlers. Next accepts the disclaimer, then goes to
 * sign-in unless the status is exactly true, otherwise to the dashboard. Status is read as a
 * one-time snapshot and not observed, so the label reflects the status at view creation.
 */
package com.motorola.welvozo.dashboard.presentation.launchpad.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import dashboard.R
import databinding.LaunchpadOnboardingBinding
import launchpad.LaunchPadViewModel
import navigation.LaunchpadOnboardingDialogDirections
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import utils.dpToPx
import utils.hasNavigationBar
import utils.navigate
import utils.navigationBarHeight

class LaunchpadOnboardingDialog : DialogFragment() {
    private var binding: LaunchpadOnboardingBinding? = null

    private val viewModel: LaunchPadViewModel by activityViewModel()

    companion object {
        // Converted once, when the companion is initialised; used only when a navigation bar is
        // present.
        private val bottomMarginLarge = 48.dpToPx()
        // Fallback margin when there is no navigation bar or no context.
        private val bottomMarginSmall = 0.dpToPx()
    }

    private fun setupClickListeners() {
        binding?.apply {
            root.setOnClickListener(::onBackClick)
            nextButton.setOnClickListener(::onNextClick)
        }
    }

    private fun onBackClick(@Suppress("UNUSED_PARAMETER") view: View) {
        activity?.finish()
    }

    private fun onNextClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.acceptDisclaimer()
        // Comparing with true treats null, meaning no status yet, the same as signed out.
        if (viewModel.accountStatus.value != true) {
            navigate(
                this,
                LaunchpadOnboardingDialogDirections.actionLaunchPadOnboardingToLaunchPadSignIn()
            )
        } else {
            navigate(
                this,
                LaunchpadOnboardingDialogDirections.actionLaunchPadOnboardingToLaunchPadDashboard()
            )
        }
    }

    private fun setupDialogAppearance() {
        isCancelable = false
        // Same snapshot rule as onNextClick: null counts as unauthorized.
        val unauthorized = viewModel.accountStatus.value != true
        // A transparent background with zero dim lets the activity show through around the layout.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setDimAmount(0f)
        binding?.nextButton?.text =
            if (unauthorized) getString(R.string.launchpad_onboarding_action_signed_out)
            else getString(R.string.launchpad_onboarding_action_signed_in)

        applyBottomMargin()
    }

    private fun registerBackKeyListener() {
        // Same back handling as the sign-in dialog: releasing back finishes the activity and
        // consumes the event; other events return false.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                activity?.finish()
                true
            } else {
                false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LaunchpadOnboardingBinding.inflate(layoutInflater)
        // Cancelability is switched off later, in setupDialogAppearance.
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Set in onStart, once the window exists, so the dialog fills the screen.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setWindowAnimations(dashboard.R.style.LaunchPadDialogAnimation)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Appearance runs first, so the button label is set before its click listener is attached.
        setupDialogAppearance()
        setupClickListeners()
        registerBackKeyListener()
    }

    private fun applyBottomMargin() {
        // With a navigation bar the margin is the 48dp value minus the bar height; for example, if
        // dpToPx gives 96 and the bar is 48 px, the margin is 48.
        val bottomMargin = context?.let {
            if (hasNavigationBar(it)) {
                bottomMarginLarge - navigationBarHeight(it)
            } else {
                bottomMarginSmall
            }
        } ?: bottomMarginSmall

        // Returns without change when there is no view or its parent gives non-margin params; only
        // the bottom margin is replaced.
        val layoutParams = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return

        layoutParams.setMargins(
            layoutParams.leftMargin,
            layoutParams.topMargin,
            layoutParams.rightMargin,
            bottomMargin
        )

        // Reassigning the params, rather than only mutating them, makes the view request a new
        // layout.
        view?.layoutParams = layoutParams
    }
}
