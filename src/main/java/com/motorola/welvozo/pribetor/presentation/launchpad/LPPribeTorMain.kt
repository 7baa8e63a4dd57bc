/*
 * Entry screen of the style-sync flow: it sets the title and either shows the start button at once
 * or first checks credits in a coroutine. If that check finds no warning to show, it goes straight
 * to the style picker. The start button prepares the shared ViewModel and then opens the picker.
 */
package com.motorola.welvozo.pribetor.presentation.launchpad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import databinding.LpStyleSyncMainBinding
import directions.LPStyleSyncMainDirections
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import pribetor.R
import uiutils.applyWindowInsets
import ui.navigate
import app.pribetor.PribeTorViewModel

class LPPribeTorMain : Fragment() {
    /**
     * Activity-scoped, so this is the same PribeTorViewModel instance the picker fragments use.
     */
    private val viewModel: PribeTorViewModel by activityViewModel()
    /**
     * Set in onCreateView and cleared in onDestroyView, so every later use goes through a
     * null-safe call.
     */
    private var binding: LpStyleSyncMainBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LpStyleSyncMainBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.title = getString(R.string.title_style_sync)

        // When a style is available there is no suspension; otherwise the screen waits until
        // observeStyleState returns.
        if (viewModel.isStyleAvailable()) {
            setupViews()
        } else {
            lifecycleScope.launch {
                if (hasEnoughCredits()) {
                    setupViews()
                } else {
                    navigateToStylePicker()
                }
            }
        }
    }

    private fun setupViews() {
        binding?.run {
            button.setOnClickListener {
                // Called before navigating, so the picker reads whatever state this sets up on the
                // shared ViewModel.
                viewModel.preparePribeTor()
                navigateToStylePicker()
            }

            root.applyWindowInsets()
        }
    }

    private fun navigateToStylePicker() {
        navigate(LPStyleSyncMainDirections.actionLpPribeTorMainToLpPribeTorPicker())
    }

    // True when a credits warning applies and the main screen should stay visible
    private suspend fun hasEnoughCredits(): Boolean {
        // A null state or a null renew date returns false, which sends the user to the picker
        // without a warning.
        val styleState = viewModel.observeStyleState() ?: return false
        val renewDate = styleState.renewDate ?: return false

        // For example, 0 remaining usages shows the no-credits warning with the renew date and
        // keeps this screen, whatever the renew date is.
        if (styleState.remainingUsages <= 0) {
            binding?.noCreditsWarning?.setRenewDate(renewDate)
            return true
        } else {
            // For 3 remaining usages, the result of bindRemainingCredits decides; with no
            // low-credits view bound, the result is false.
            binding?.lowCreditsWarning?.let {
                return it.bindRemainingCredits(styleState.remainingUsages, renewDate)
            }

            return false
        }
    }
}
