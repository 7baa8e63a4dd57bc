/*
 * Shows the result of a photo-to-avatar job on top of WallpaperPickerFragment's result screen.
 * onViewReady sets up the back handler, toolbar, state observer, extra pick-photo button and
 * picker-result listener. statusLiveData decides what the screen shows: finished avatars become
 * results, loading or error states go to the loading screen, and cancelled or dismissed states
 * leave the screen. A new photo pick and the redo button run the same check: if getAvatarState
 * returns a state, the action goes through checkUsageLimits; if it returns null, the action runs
 * at once and cancelAvatar follows.
 */
package com.motorola.welvozo.phototoavatar.presentation.fragment

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import buttons.PickPhotoButton
import constants.LoadingConstants
import extensions.navigateTo
import extensions.registerBackInvokedCallback
import extensions.registerForFragmentResult
import kotlinx.coroutines.launch
import app.model.ImageOutputResult
import app.model.ImageResult
import app.nav.DetailNavActions
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.processing.WallpaperPickerFragment
import state.LoadingDoneState
import state.LoadingErrorState
import state.LoadingUiState
import app.usagelimit.checkUsageLimits
import app.analytics4.PhotoToAvatarViewModel
import app.analytics4.UsageAnalyticsViewModel

class PhotoToAvatarPreviewFragment : WallpaperPickerFragment() {

    private val previewViewModel: PhotoToAvatarViewModel by activityViewModel()

    private val stateViewModel: UsageAnalyticsViewModel by activityViewModel()

    private fun navigateToLoadingScreen() {
        navigateTo(DetailNavActions.toLoading())
    }

    private fun navigateToPicker() {
        navigateTo(DetailNavActions.toPhotoPicker())
    }

    /**
     * Logs an analytics event, asks the view model to rerun the avatar job, then opens the loading
     * screen. onRedoClicked calls it directly or passes it as the checkUsageLimits callback.
     */
    private fun requestRetry() {
        stateViewModel.trackUploadRemoved()
        previewViewModel.retryAvatar()
        navigateToLoadingScreen()
    }

    private fun registerPickerResult() {
        // A "picker_ok" result without a "picker_selected_uri" string is ignored. The state lookup
        // runs in lifecycleScope, so it is cancelled with the fragment's lifecycle.
        registerForFragmentResult("picker_ok") { _, bundle ->
            bundle.getString("picker_selected_uri")?.let { uriString ->
                lifecycleScope.launch {
                    val state = previewViewModel.getAvatarState()
                    // With a state, the picked image is handled only through checkUsageLimits,
                    // using remainingUsages and renewDate. With null, it is handled at once and
                    // cancelAvatar is called afterwards.
                    if (state != null) {
                        checkUsageLimits(state.remainingUsages, state.renewDate) {
                            onImageUriPicked(Uri.parse(uriString))
                        }
                    } else {
                        onImageUriPicked(Uri.parse(uriString))
                        previewViewModel.cancelAvatar()
                    }
                }
            }
        }
    }

    private fun registerErrorRetry() {
        setupExtraButton(
            LoadingConstants.pickPhoto,
            PickPhotoButton
        ) { navigateToPicker() }
    }

    private fun observeState() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        previewViewModel.statusLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is LoadingDoneState -> {
                    // Each avatar in the done state is wrapped in an ImageResult; hideCopy is set
                    // to true.
                    setResults(ImageOutputResult(state.avatars.map(::ImageResult)), hideCopy = true)
                }
                is LoadingErrorState,
                is LoadingUiState.Loading -> {
                    navigateToLoadingScreen()
                }
                LoadingUiState.Cancelled,
                LoadingUiState.Dismissed -> {
                    findNavController().popBackStack()
                }
                else -> {}
            }
        }
    }

    private fun onImageUriPicked(uri: Uri) {
        previewViewModel.selectImage(uri)
        navigateToLoadingScreen()
    }

    override fun onViewReady() {
        // Leaving with the back gesture clears the avatar in the shared view model.
        registerBackInvokedCallback {
            previewViewModel.clearAvatar()
        }
        setupToolbar(LoadingConstants.preview)
        observeState()
        registerErrorRetry()
        registerPickerResult()
    }

    /**
     * Always reports false: this screen does not set a wallpaper from an image.
     */
    override suspend fun setWallpaperFromImage(image: String): Boolean = false

    override fun onCopyClicked() {
        stateViewModel.trackUploadPanelBack()
        previewViewModel.copyToClipboard()
    }

    override fun onPageChanged(index: Int) {
        previewViewModel.setIndex(index)
    }

    override fun onRedoClicked() {
        lifecycleScope.launch {
            val state = previewViewModel.getAvatarState()
            if (state != null) {
                checkUsageLimits(state.remainingUsages, state.renewDate, ::requestRetry)
            } else {
                requestRetry()
                previewViewModel.cancelAvatar()
            }
        }
    }

    override suspend fun refreshWallpaperState(): Boolean {
        // Returns isImageValid unchanged and logs trackDiscardInput only when it is true.
        return previewViewModel.isImageValid().also { valid ->
            if (valid) stateViewModel.trackDiscardInput()
        }
    }

    override fun onShareClicked() {
        // Does nothing when inputUriString is null; otherwise it shares the input image URI.
        previewViewModel.inputUriString?.let { inputUri ->
            stateViewModel.trackShareHelp()
            shareImage(Uri.parse(inputUri))
        }
    }
}
