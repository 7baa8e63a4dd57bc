/*
 * Drives the text-to-sticker processing screen on top of ProcessingFragment, supplying hints from
 * TextToStickerViewModel and the processing title. startProcessing sets a back handler that stops
 * generation, then observes the view model's status. Success logs an event and opens the preview;
 * Failure logs a per-reason event and passes its reason to updateState. Both view models live as
 * long as the host activity.
 */
package com.motorola.welvozo.texttosticker.presentation.fragment

import android.util.Log
import androidx.navigation.fragment.findNavController
import directions.TextToStickerProcessFragmentDirections
import ai.operation.AppLogger
import app.model.ProcessHint
import extensions.navigateTo
import extensions.onBackPressed
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.processing.ProcessingFragment
import resources.StringRes
import app.moderation.Result
import app.analytics.AnalyticsViewModel
import app.analytics.TextToStickerViewModel

class TextToStickerProcessFragment : ProcessingFragment() {

    // Both view models are scoped to the host activity.
    private val processorViewModel by activityViewModel<TextToStickerViewModel>()
    private val uiViewModel by activityViewModel<AnalyticsViewModel>()
    /**
     * Lazy, so getHints runs once, on first read of messages.
     */
    private val stickerItems by lazy { processorViewModel.getHints() }
    private val layoutRes: Int = StringRes.processing_title

    override val messages: List<ProcessHint> get() = stickerItems
    override val titleResId: Int get() = layoutRes

    override fun startProcessing() {
        // Generation is stopped before popping, since the activity-scoped view model is not
        // cleared when this fragment leaves.
        onBackPressed {
            processorViewModel.stopGeneration()
            findNavController().popBackStack()
        }
        observeStatus()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first.
        processorViewModel.resetStaleLoading()
    }

    override fun finishProcessing() {
        processorViewModel.completeOnboarding()
    }

    private fun navigateToPreview() {
        val navAction = TextToStickerProcessFragmentDirections.toPreview()
        navigateTo(navAction)
    }

    private fun handleStatus(status: Result) {
        // Failure subtypes not listed fall to else and log nothing.
        when (status) {
            is Result.Failure.NoConnection -> uiViewModel.logEventMunce()
            is Result.Failure.InputRejected -> uiViewModel.logInputSafetyError(status)
            is Result.Failure.Unauthorized -> uiViewModel.logEventFmae()
            is Result.Failure.InvalidContent -> uiViewModel.logEventMuiie()
            is Result.Failure.UsageLimit -> uiViewModel.logEventFlre()
            is Result.Failure.UnknownError -> uiViewModel.logEventFune()
            else -> Unit
        }
    }

    private fun observeStatus() {
        // Bound to the view lifecycle, so the observer is removed with the view.
        processorViewModel.getStatusLiveData().observe(viewLifecycleOwner) { status ->
            val tag = AppLogger.tag
            if (AppLogger.isEnabled) {
                Log.d(tag, "New status: $status")
            }
            // Statuses that are neither Success nor Failure are ignored.
            when (status) {
                is Result.Success -> {
                    uiViewModel.logEventMsp()
                    navigateToPreview()
                }

                is Result.Failure -> {
                    handleStatus(status)
                    // The reason is shown after the event is logged.
                    updateState(status.reason)
                }

                else -> Unit
            }
        }
    }
}
