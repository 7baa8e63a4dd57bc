/*
 * Runs the first screen of a style-sync flow, where the user picks an image to submit. Continue
 * leads either to a disclaimer dialog or to a picker bottom sheet. The sheet hands back a URI
 * under the "picker_ok" result, which is tracked, submitted to the activity-scoped view model, and
 * followed by navigation to a loading screen. isNavigatingAway is set before each forward
 * navigation and cleared in onResume, so onDestroyView ends the analytics session only when the
 * view goes away another way.
 */
package com.motorola.welvozo.pribetor.presentation.fragment

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import databinding.StyleSyncPickerBinding
import kotlinx.coroutines.launch
import ai.operation.AppLogger
import app.model.ImageSource
import navigation.StyleSyncPickerFragmentDirections
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.pribetor.PribeTorViewModel
import app.pribetor.UsageAnalyticsViewModel
import theme.ColorRes
import ui.FragmentNavigator
import ui.ToolbarHelper
import ui.ViewUtils
import ui.WindowHelper
import app.usagelimit.checkUsageLimits

class PribeTorPickerFragment : Fragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView; helpers reach it through ?. so they do
     * nothing while no view exists.
     */
    private var binding: StyleSyncPickerBinding? = null

    // Set while leaving through a navigation action, so onDestroyView keeps the session alive
    private var isNavigatingAway = false

    /**
     * Scoped to the activity, so the work begun by startPribeTor outlives this fragment once it
     * navigates to loading.
     */
    private val pickerViewModel: PribeTorViewModel by activityViewModel()

    private val syncViewModel: UsageAnalyticsViewModel by activityViewModel()

    private fun navigateToLoading() {
        isNavigatingAway = true
        FragmentNavigator.navigate(
            this,
            StyleSyncPickerFragmentDirections.actionToLoading()
        )
    }

    private fun navigateToPickerBottomSheet() {
        isNavigatingAway = true
        FragmentNavigator.navigate(
            this,
            StyleSyncPickerFragmentDirections.actionToPickerBottomSheet()
        )
    }

    private fun onContinueClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // Until the terms are accepted, the user is routed to the disclaimer dialog instead of
        // straight to the picker.
        if (pickerViewModel.isTermsAccepted()) {
            navigateToPickerBottomSheet()
        } else {
            isNavigatingAway = true
            FragmentNavigator.navigate(
                this,
                StyleSyncPickerFragmentDirections.actionToDisclaimerDialog()
            )
        }
    }

    private fun onInfoClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        isNavigatingAway = true
        FragmentNavigator.navigate(
            this,
            StyleSyncPickerFragmentDirections.actionToInformationDialog()
        )
    }

    private fun handleBackPress() {
        // Back ends the session and closes the whole task rather than popping to an earlier
        // screen.
        FragmentNavigator.addBackCallback(this) {
            syncViewModel.endSession()
            activity?.finishAndRemoveTask()
        }
    }

    private fun setupToolbar() {
        binding?.let { viewBinding ->
            (activity as? AppCompatActivity)?.let { appCompatActivity ->
                ToolbarHelper.setupNavigation(
                    activity = appCompatActivity,
                    toolbar = viewBinding.toolbar,
                    showBackButton = true
                ) {
                    // Toolbar up does not set isNavigatingAway, so if it destroys this view,
                    // onDestroyView ends the session.
                    FragmentNavigator.navigateUp(this)
                }
            }
            ViewUtils.adjustForStatusBar(viewBinding.toolbar)
            activity?.let { safeActivity ->
                ToolbarHelper.setStatusBarColor(safeActivity, ColorRes.background)
                ToolbarHelper.setNavigationBarColor(safeActivity, ColorRes.background)
            }
        }
    }

    private fun registerPickerResultListener() {
        FragmentNavigator.setResultListener(this, "picker_ok") { _, bundle ->
            val uriString = bundle.getString("picker_selected_uri")
            // Falls back to ImageSource.NONE when the bundle has no source, so tracking always
            // gets a value.
            val picked = bundle.getSerializable(
                "picker_image_source",
                ImageSource::class.java
            ) ?: ImageSource.NONE
            // A result without a URI is ignored entirely.
            if (uriString != null) {
                lifecycleScope.launch {
                    val currentState = pickerViewModel.observeStyleState()
                    // With state present, tracking and submission are passed to checkUsageLimits
                    // as its callback, together with remainingUsages and renewDate.
                    if (currentState != null) {
                        this@PribeTorPickerFragment.checkUsageLimits(
                            currentState.remainingUsages,
                            currentState.renewDate
                        ) {
                            syncViewModel.trackImageSource(picked)
                            submitPickedUri(uriString.toUri())
                        }
                    } else {
                        // With no state, the pick is tracked and submitted directly, and
                        // cancelPribeTor runs after startPribeTor and the navigation to loading.
                        syncViewModel.trackImageSource(picked)
                        submitPickedUri(uriString.toUri())
                        pickerViewModel.cancelPribeTor()
                    }
                }
            }
        }
    }

    private fun submitPickedUri(uri: Uri) {
        // Processing is started before navigating, and navigateToLoading sets the flag so the
        // session survives the view's destruction.
        pickerViewModel.startPribeTor(uri)
        navigateToLoading()
    }

    private fun setupViews() {
        binding?.apply {
            continueButton.setOnClickListener {
                onContinueClicked(it)
            }
            // When a style is available the animation plays and preparation starts; otherwise
            // progress jumps straight to its end value of 1f.
            if (pickerViewModel.isStyleAvailable()) {
                progressView.playAnimation()
                pickerViewModel.preparePribeTor()
            } else {
                progressView.progress = 1f
            }
            infoButton.setOnClickListener {
                onInfoClicked(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Uses the fragment's own layoutInflater and no container, so the root gets no parent
        // layout params.
        binding = StyleSyncPickerBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onDestroyView() {
        val tag = AppLogger.tag
        if (AppLogger.isDebugEnabled) {
            Log.d(tag, "onDestroyView")
        }
        if (!isNavigatingAway) {
            syncViewModel.endSession()
        }
        super.onDestroyView()
        // Cleared after super so teardown code that runs inside super can still reach the views.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val tag = AppLogger.tag
        if (AppLogger.isDebugEnabled) {
            Log.d(tag, "onResume")
        }
        // Reset on return, for example after the info dialog is dismissed, so a later exit that
        // skips the navigation helpers still ends the session.
        isNavigatingAway = false
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.window?.let { window ->
            WindowHelper.enableEdgeToEdge(window)
            // Turns off the system's contrast scrim so the edge-to-edge background shows behind
            // the navigation bar.
            window.setNavigationBarContrastEnforced(false)
        }
        binding?.root?.let { root ->
            WindowHelper.applyInsetPadding(root, bottom = true)
        }

        setupToolbar()
        setupViews()
        registerPickerResultListener()
        handleBackPress()
        // The session starts only after the result listener and the back callback are registered.
        syncViewModel.startSession()
    }
}
