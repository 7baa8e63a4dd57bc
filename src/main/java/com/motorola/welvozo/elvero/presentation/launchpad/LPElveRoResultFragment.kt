/*
 * Shows the outcome of a prompt-based image generation by filling in the hooks of PreviewFragment.
 * It observes outputs and status from the activity-scoped TextToImageViewModel: results become
 * URIs for showResult, and failures are counted through AnalyticsViewModel and then shown with
 * showError. User actions such as copy, share, save, retry and page change go to the canvas view
 * model, and all but page change also bump an analytics counter. Observation starts in initContent
 * and is tied to viewLifecycleOwner.
 */
package com.motorola.welvozo.elvero.presentation.launchpad

import android.net.Uri
import android.util.Log
import androidx.navigation.fragment.findNavController
import directions.MagicCanvasDirections
import app.generation.ui.GenerationStatus
import ai.operation.AppLogger
import utils.addBackHandler
import utils.navigate
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.preview.PreviewFragment
import app.texttoimage.AnalyticsViewModel
import app.texttoimage.TextToImageViewModel

class LPElveRoResultFragment() :  PreviewFragment() {

    // Both view models are scoped to the host activity
    private val canvasViewModel : TextToImageViewModel by activityViewModel()
    private val launchpadViewModel : AnalyticsViewModel by activityViewModel()

    /**
     * Starts a new generation from the prompt held in the shared view model, then pops this screen
     * while it runs.
     */
    private fun requestCreation() {
        val tag = AppLogger.tag
        if (AppLogger.isDebugEnabled) {
            Log.d(tag, "requestCreation")
        }
        canvasViewModel.generateImageWithPrompt()
        findNavController().popBackStack()
    }

    private fun handleEvent(moderationError: GenerationStatus) {
        // Maps each failure subtype to one counter. Any other status records nothing.
        when (moderationError) {
            is GenerationStatus.Failure.NoConnection ->
                launchpadViewModel.incrementCancelEvent()

            is GenerationStatus.Failure.InputFailure ->
                launchpadViewModel.incrementInputSafetyErrorCount(moderationError)


            is GenerationStatus.Failure.Unauthorized ->
                launchpadViewModel.incrementFirstAction()

            is GenerationStatus.Failure.InvalidContent ->
                launchpadViewModel.incrementInfoImpression()

            is GenerationStatus.Failure.UsageLimit ->
                launchpadViewModel.incrementFlowReset()

            is GenerationStatus.Failure.UnknownError ->
                launchpadViewModel.incrementFunctionEdit()


            else -> null
        }
    }

    private fun observeViewModels() {
        canvasViewModel.getOutputsLiveData().observe(viewLifecycleOwner, { result ->
            if (result != null) {
                // Each result's imageUri string is parsed into a Uri. An empty imageResults list
                // gives showResult an empty list.
                val imagesUri = result.imageResults.map { Uri.parse(it.imageUri) }
                showResult(imagesUri)
            }
        })
        canvasViewModel.getStatusLiveData().observe(viewLifecycleOwner, { moderationError ->
            if (moderationError is GenerationStatus.Failure) {
                handleEvent(moderationError)
                showError(moderationError.reason)
            }
        })
    }

    override fun initContent() {
        addBackHandler {
            // Back resets the shared status to loading before this screen is left.
            canvasViewModel.setLoadingStatus()
            findNavController().popBackStack()
        }
        observeViewModels()
    }

    override fun onCopyClicked() {
        launchpadViewModel.incrementUploadPick()
        canvasViewModel.shareImage()
    }

    override fun showLoading() {
        canvasViewModel.setLoadingStatus()
        // Rather than showing a loader here, it sets the loading status and navigates to the
        // launchpad main destination.
        val directions = MagicCanvasDirections.actionLaunchpadElveRoResultToLaunchpadElveRoMain()
        navigate(directions)
    }

    override fun onPageChanged(position: Int) {
        canvasViewModel.selectImage(position)
    }

    override fun onRetryRequested() {
        launchpadViewModel.incrementRemoveMediaDialog()
        requestCreation()
    }

    /**
     * Returns the validity check's result. The dialog-open counter is bumped only when that result
     * is true.
     */
    override suspend fun saveToGallery() = canvasViewModel.checkImageValid().also {
        if (it) {
            launchpadViewModel.incrementDialogOpen()
        }
    }

    override fun onShareClicked() {
        // When no image is selected or it has no URI, nothing happens, not even the share count.
        canvasViewModel.getSelectedImage()?.imageUri?.let {
            launchpadViewModel.incrementShare()
            shareImage(Uri.parse(it))
        }
    }

}
