/*
 * Connects a shared preview screen to an activity-scoped view model. Pager, copy, share, retry and
 * back actions are forwarded to it, and its status LiveData drives what the screen shows. A second
 * activity-scoped view model records analytics events before several of these actions. Observation
 * starts in initContent and is bound to the view lifecycle.
 */
package com.motorola.welvozo.pribetor.presentation.launchpad

import androidx.core.net.toUri
import androidx.navigation.fragment.findNavController
import extensions.handleBack
import extensions.navigate
import navigation.LpStyleSyncPreviewDirections
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.preview.PreviewFragment
import app.picker.ErrorState
import app.picker.PickerUiState
import app.picker.SyncedImages as ImagesState
import app.pribetor.PribeTorViewModel
import app.pribetor.UsageAnalyticsViewModel

class LPPribeTorPreviewFragment : PreviewFragment() {
    /**
     * Activity scope lets this state be shared with the main destination reached from showLoading.
     */
    private val previewViewModel by activityViewModel<PribeTorViewModel>()
    private val mainViewModel by activityViewModel<UsageAnalyticsViewModel>()

    override fun initContent() {
        handleBack { previewViewModel.clearInput() }
        observeState()
    }

    override fun onCopyClicked() {
        mainViewModel.trackUcpb()
        previewViewModel.copySelectedImage()
    }

    /**
     * This screen shows no loading state itself; it resets the view model and navigates to the
     * main destination.
     */
    override fun showLoading() {
        previewViewModel.reset()
        navigate(LpStyleSyncPreviewDirections.actionLpPribeTorPreviewToLpPribeTorMain())
    }

    override fun onPageChanged(position: Int) {
        previewViewModel.selectImage(position)
    }

    override fun onRetryRequested() {
        mainViewModel.trackUrmd()
        previewViewModel.retryRecreation()
    }

    override suspend fun saveToGallery(): Boolean {
        // The analytics event fires only when an image is available; that Boolean is returned
        // unchanged.
        return previewViewModel.isImageAvailable().also { if (it) mainViewModel.trackDi() }
    }

    override fun onShareClicked() {
        // With no selected image, share does nothing and no event is tracked.
        previewViewModel.getSelectedImage()?.apply {
            mainViewModel.trackUshr()
            shareImage(this.toUri())
        }
    }

    private fun observeState() {
        // Image results become URIs for the pager, errors go to showError, and Dismissed,
        // Cancelled and Closed leave the screen; other states are ignored.
        previewViewModel.getStatusLiveData().observe(viewLifecycleOwner) { result ->
            when (result) {
                is ImagesState -> showResult(result.images.map { it.toUri() })
                is ErrorState -> showError(result.error)
                is PickerUiState.Dismissed, PickerUiState.Cancelled, PickerUiState.Closed -> findNavController().popBackStack()
                else -> {}
            }
        }
    }
}
