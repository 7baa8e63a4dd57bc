/*
 * Runs the photo picker step of the avatar flow on top of PhotoPickerFragment. A confirmed photo
 * goes to the activity-shared PhotoToAvatarViewModel, and its source is tracked. Status updates
 * from that view model drive the screen: done and error both open the result preview, loading
 * starts the loading display, and cancelling clears the selection. Back either leaves to the
 * launchpad or, during loading or after a pick, clears the current attempt. An analytics session
 * starts in onViewReady and ends in onDestroy.
 */
package com.motorola.welvozo.phototoavatar.presentation.launchpad

import android.net.Uri
import androidx.navigation.fragment.findNavController
import directions.PhotoPickerNavigation
import extensions.FragmentNavigator
import ai.operation.AppLogger
import app.model.ImageSource
import app.model.ModerationError
import org.koin.androidx.viewmodel.ext.android.viewModel
import photopicker.PhotoPickerFragment
import resources.NavConstants
import resources.PhotoToAvatarLoadingConstants
import state.LoadingDoneState
import state.LoadingErrorState
import state.LoadingUiState
import app.analytics4.PhotoToAvatarViewModel
import app.analytics4.UsageAnalyticsViewModel

internal class LPPhotoToAvatarPhotoPicker : PhotoPickerFragment() {

    /**
     * Secondary text fills the subtitle slot and primary text fills the title slot.
     */
    override val subtitleRes = PhotoToAvatarLoadingConstants.secondaryTextRes
    override val titleRes = PhotoToAvatarLoadingConstants.primaryTextRes

    private val viewModel by viewModel<PhotoToAvatarViewModel>(ownerProducer = { requireActivity() })
    private val controller by viewModel<UsageAnalyticsViewModel>(ownerProducer = { requireActivity() })

    override fun onPhotoConfirmed(uri: Uri, imageSource: ImageSource) {
        viewModel.selectImage(uri)
        controller.trackImageSourceSelected(imageSource)
    }

    override fun onViewReady() {
        FragmentNavigator.addBackCallback(this) {
            // Back leaves the picker only when nothing is loading and no photo is chosen.
            if (viewModel.statusLiveData.value !is LoadingUiState.Loading && !hasSelectedPhoto()) {
                // Inclusive pop also removes the launchpad entry; false means it wasn't on the
                // stack, so the task is closed.
                val result = findNavController().popBackStack(NavConstants.launchpadId, true)
                if (!result) activity?.finishAndRemoveTask()
            } else {
                // During loading or after a pick, back cancels the attempt instead of leaving.
                viewModel.clearAvatar()
                resetSelection()
            }
        }

        // Observing starts before the session opens, and both run each time the base class reports
        // the view ready.
        observeState()
        controller.startSession()
    }

    override fun onDestroy() {
        super.onDestroy()
        controller.endSession()
    }

    private fun observeState() {
        // Tied to the view lifecycle, so updates stop once the view is destroyed.
        viewModel.statusLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is LoadingDoneState -> {
                    controller.trackMagicSetupPressed()
                    openPreview()
                }
                is LoadingErrorState -> {
                    // An error is tracked by type and still opens the preview, just as success
                    // does.
                    dispatchEvent(state.error)
                    openPreview()
                }
                is LoadingUiState.Loading -> startLoading()
                LoadingUiState.LoadingCancelled -> {
                    viewModel.clearAvatar()
                    resetSelection()
                }
                else -> {}
            }
        }
    }

    private fun openPreview() {
        AppLogger.d { "navigateToPreview" }
        FragmentNavigator.navigate(
            fragment = this@LPPhotoToAvatarPhotoPicker,
            directions = PhotoPickerNavigation.toResult()
        )
    }

    /**
     * Maps each listed moderation error to one tracking call; any other subtype is not tracked.
     */
    private fun dispatchEvent(event: ModerationError) {
        when (event) {
            is ModerationError.NoConnection -> controller.trackCancelled()
            is ModerationError.ContentInput -> controller.trackInputSafetyError(event)
            is ModerationError.Unauthorized -> controller.trackFirstAttemptError()
            is ModerationError.InvalidInput -> controller.trackImageError()
            is ModerationError.UsageLimit -> controller.trackReloadError()
            is ModerationError.UnknownError -> controller.trackFinishEdit()
            else -> {}
        }
    }

}
