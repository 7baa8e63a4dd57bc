/*
 * Runs the avatar loading screen by reacting to the shared view model's status. Success goes to
 * the preview, errors are tracked and handed to updateState, and cancel or close pops back. Both
 * view models are activity-scoped, so their state outlives this fragment. startProcessing must run
 * after the view exists, because it observes with viewLifecycleOwner. It also registers a
 * back-press action that clears the avatar.
 */
package com.motorola.welvozo.phototoavatar.presentation.fragment

import androidx.navigation.fragment.findNavController
import app.nav.NavActions
import loading.LoadingConstants
import app.model.ModerationError
import app.model.ProcessHint
import extensions.FragmentNavigator
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.processing.ProcessingFragment
import state.LoadingDoneState
import state.LoadingErrorState
import state.LoadingUiState
import app.analytics4.PhotoToAvatarViewModel
import app.analytics4.UsageAnalyticsViewModel

class PhotoToAvatarLoadingFragment : ProcessingFragment() {

    private val viewModel by activityViewModel<PhotoToAvatarViewModel>()
    private val previewViewModel by activityViewModel<UsageAnalyticsViewModel>()

    /**
     * Four step hints, each a pair of primary and secondary texts, passed to the base class.
     */
    override val messages = listOf(
        ProcessHint(LoadingConstants.firstStepPrimary, LoadingConstants.firstStepSecondary),
        ProcessHint(LoadingConstants.secondStepPrimary, LoadingConstants.secondStepSecondary),
        ProcessHint(LoadingConstants.thirdStepPrimary, LoadingConstants.thirdStepSecondary),
        ProcessHint(LoadingConstants.fourthStepPrimary, LoadingConstants.fourthStepSecondary)
    )

    override val titleResId: Int
        get() = LoadingConstants.stepCount

    private fun navigateToAvatarPreview() {
        FragmentNavigator.navigate(this, NavActions.firstAction())
    }

    /**
     * Maps each moderation error type to one analytics call; any other error type triggers no
     * tracking.
     */
    private fun dispatchEvent(error: ModerationError) {
        when(error){
            is ModerationError.NoConnection -> previewViewModel.trackCancelled()
            is ModerationError.ContentInput -> previewViewModel.trackInputSafetyError(error)
            is ModerationError.Unauthorized -> previewViewModel.trackFirstAttemptError()
            is ModerationError.InvalidInput -> previewViewModel.trackImageError()
            is ModerationError.UsageLimit -> previewViewModel.trackReloadError()
            is ModerationError.UnknownError -> previewViewModel.trackFinishEdit()
            else -> {}
        }
    }

    private fun observeUiState() {
        viewModel.statusLiveData.observe(viewLifecycleOwner) { status ->
            when (status) {
                is LoadingDoneState -> {
                    previewViewModel.trackMagicSetupPressed()
                    navigateToAvatarPreview()
                }

                is LoadingErrorState -> {
                    dispatchEvent(status.error)
                    updateState(status.error)
                }

                // Cancelled and Closed both just leave the screen; InProgress needs no action.
                LoadingUiState.Cancelled,
                LoadingUiState.Closed -> findNavController().popBackStack()
                is LoadingUiState.InProgress -> {}
            }
        }
    }

    override fun finishProcessing() {
        viewModel.retryAvatar()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, including a return from the background.
        viewModel.reportStalled()
    }

    override fun startProcessing() {
        // Passes a back-press action that clears the view model's avatar.
        FragmentNavigator.addBackCallback(this) { viewModel.clearAvatar() }
        observeUiState()
    }
}
