/*
 * Supplies the hooks of a shared preview screen for stickers made from text. It reads results and
 * status from an activity-scoped view model and logs user actions and failures through a second
 * one. Once content is set up, one observer feeds parsed image URIs into the preview, and another
 * logs each failure status before showing its reason. Back press and retry both pop the back
 * stack.
 */
package com.motorola.welvozo.texttosticker.presentation.launchpad

import android.net.Uri
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsViewModel
import app.analytics.TextToStickerViewModel
import app.moderation.Result
import app.preview.PreviewFragment
import ai.operation.AppLogger
import extensions.addBackPressAction
import extensions.navigate
import directions.TextToStickerDirections
import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class LPTextToStickerPreviewFragment : PreviewFragment() {

    /**
     * Activity-scoped, so selection, results and status are shared with other fragments of the
     * same activity.
     */
    private val viewModel: TextToStickerViewModel by activityViewModel()

    private val stickerViewModel: AnalyticsViewModel by activityViewModel()

    override fun onPageChanged(position: Int) {
        viewModel.selectSticker(position)
    }

    override fun showLoading() {
        viewModel.resetStatus()
        val directions = TextToStickerDirections.actionLaunchpadTextToStickerMain()
        navigate(directions)
    }

    override suspend fun saveToGallery(): Boolean {
        // The event is logged only when storing succeeded, and the store result is returned
        // unchanged.
        val hasStored = viewModel.isStickerStored()
        if (hasStored) {
            stickerViewModel.logEventDi()
        }
        return hasStored
    }

    override fun onCopyClicked() {
        stickerViewModel.logEventUcpb()
        viewModel.shareSticker()
    }

    override fun onShareClicked() {
        // With no selected sticker, nothing is logged or shared.
        viewModel.getSelectedSticker()?.let {
            stickerViewModel.logEventUshr()
            shareImage(Uri.parse(it.imageUri))
        }
    }

    override fun initContent() {
        addBackPressAction {
            viewModel.resetStatus()
            findNavController().popBackStack()
        }
        observeData()
    }

    private fun submitAndClose() {
        AppLogger.d("requestCreation")
        viewModel.stopGeneration()
        findNavController().popBackStack()
    }

    private fun handleState(state: Result) {
        // Each listed failure subtype maps to one analytics event, and InputRejected passes the
        // whole state along; any other subtype logs nothing.
        return when (state) {
            is Result.Failure.NoConnection -> {
                stickerViewModel.logEventMunce()
            }

            is Result.Failure.InputRejected -> {
                stickerViewModel.logInputSafetyError(status = state)
            }

            is Result.Failure.Unauthorized -> {
                stickerViewModel.logEventFmae()
            }

            is Result.Failure.InvalidContent -> {
                stickerViewModel.logEventMuiie()
            }

            is Result.Failure.UsageLimit -> {
                stickerViewModel.logEventFlre()
            }

            is Result.Failure.UnknownError -> {
                stickerViewModel.logEventFune()
            }

            else -> {}
        }
    }

    private fun observeData() {
        viewModel.getResultLiveData().observe(viewLifecycleOwner) {
            // A null result is skipped; otherwise the URI strings are parsed in result order.
            it?.let {
                val uriList = it.imageResults.map { result ->
                    Uri.parse(result.imageUri)
                }
                showResult(uriList)
            }
        }
        viewModel.getStatusLiveData().observe(viewLifecycleOwner) {
            // Statuses that are not failures are ignored here.
            if (it is Result.Failure) {
                handleState(state = it)
                showError(it.reason)
            }
        }
    }

    override fun onRetryRequested() {
        stickerViewModel.logEventUrmd()
        // Retry stops generation before leaving, unlike back press, which resets status instead.
        submitAndClose()
    }
}
