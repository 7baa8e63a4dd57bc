/*
 * Displays avatar results from an activity-scoped PhotoToAvatarViewModel inside a PreviewFragment.
 * It reacts to that model's loading status and passes page changes, retry, copy, save and share
 * actions back to it. Because both view models belong to the activity, this state is shared with
 * other screens. Some actions also send usage analytics events through the second view model.
 */
package com.motorola.welvozo.phototoavatar.presentation.launchpad

import androidx.core.net.toUri
import androidx.navigation.fragment.findNavController
import extensions.handleBackPress
import extensions.navigateTo
import navigation.LpPhotoToAvatarResultDirections
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.preview.PreviewFragment
import state.LoadingDoneState
import state.LoadingErrorState
import state.LoadingUiState
import app.analytics4.PhotoToAvatarViewModel
import app.analytics4.UsageAnalyticsViewModel

class LPPhotoToAvatarResult : PreviewFragment() {

    private val mainViewModel by viewModel<PhotoToAvatarViewModel>(
        ownerProducer = { requireActivity() }
    )
    private val secondaryViewModel by viewModel<UsageAnalyticsViewModel>(
        ownerProducer = { requireActivity() }
    )

    private fun observeResult() {
        // Updates stop with the view's lifecycle. A Cancelled, Idle or Dismissed status pops this
        // screen, and any other unmatched status is ignored.
        mainViewModel.statusLiveData.observe(viewLifecycleOwner) { status ->
            when (status) {
                is LoadingErrorState -> showError(status.error)
                is LoadingDoneState -> showResult(status.uris.map { it.toUri() })
                is LoadingUiState.Cancelled,
                LoadingUiState.Idle,
                LoadingUiState.Dismissed ->
                    findNavController().popBackStack()
                else -> Unit
            }
        }
    }

    override fun initContent() {
        handleBackPress { mainViewModel.reset() }
        observeResult()
    }

    override fun onCopyClicked() {
        secondaryViewModel.trackUploadPanelBack()
        mainViewModel.copyToClipboard()
    }

    override fun showLoading() {
        mainViewModel.clearAvatar()
        navigateTo(LpPhotoToAvatarResultDirections.action())
    }

    override fun onPageChanged(position: Int) {
        mainViewModel.setIndex(position)
    }

    override fun onRetryRequested() {
        secondaryViewModel.trackUploadRemoved()
        mainViewModel.retryAvatar()
    }

    override suspend fun saveToGallery(): Boolean {
        // Returns isImageValid's result unchanged and tracks the event only when that result is
        // true.
        return mainViewModel.isImageValid().also { valid ->
            if (valid) {
                secondaryViewModel.trackDiscardInput()
            }
        }
    }

    override fun onShareClicked() {
        // When inputUriString is null, nothing is shared and no event is tracked.
        mainViewModel.inputUriString?.let { uriString ->
            secondaryViewModel.trackShareHelp()
            shareImage(uriString.toUri())
        }
    }
}
