/*
 * Runs the screen shown while a styled image is generated from a text prompt. When processing
 * starts, it installs a back handler and begins observing the generation status. When processing
 * finishes, it asks the view model to generate from the prompt. Each status update goes to one
 * observer: success records an analytics count and navigates to the style preview, and failure
 * records a failure-specific count and passes its reason to updateState.
 */
package com.motorola.welvozo.elvero.presentation.fragment

import android.util.Log
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import directions.GenerativeStyleProcessFragmentDirections
import utils.addBackHandler
import utils.navigate
import app.generation.ui.GenerationStatus
import app.generation.ui.GenerationStatus.Failure
import app.generation.ui.GenerationStatus.Generating
import app.generation.ui.GenerationStatus.Success
import ai.operation.AppLogger
import app.model.ProcessHint
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.processing.ProcessingFragment
import resources.ProcessResources
import app.texttoimage.AnalyticsViewModel
import app.texttoimage.TextToImageViewModel

@StabilityInferred(parameters = 0)
class GenerativeStyleProcessFragment : ProcessingFragment() {

    /**
     * Built lazily, so the hint list is created once, on first access.
     */
    override val messages: List<ProcessHint> by lazy {
        listOf(
            ProcessHint(ProcessResources.HINT_1_TITLE, ProcessResources.HINT_1_BODY),
            ProcessHint(ProcessResources.HINT_2_TITLE, ProcessResources.HINT_2_BODY),
            ProcessHint(ProcessResources.HINT_3_TITLE, ProcessResources.HINT_3_BODY),
        )
    }

    override val titleResId: Int = ProcessResources.TITLE
    /**
     * Both view models are scoped to the host activity, so their state outlives this fragment's
     * view.
     */
    private val textToImageViewModel: TextToImageViewModel by activityViewModel()
    private val analyticsViewModel: AnalyticsViewModel by activityViewModel()

    override fun finishProcessing() {
        textToImageViewModel.generateImageWithPrompt()
    }

    private fun navigateToStylePreview() {
        val directions: NavDirections =
            GenerativeStyleProcessFragmentDirections.actionToStylePreviewFragment()
        navigate(directions)
    }

    override fun startProcessing() {
        // cancelJob runs on every back press, whatever the status, before the fragment leaves the
        // back stack.
        addBackHandler {
            // A cancellation is only recorded while a generation is still running
            if (isGenerating()) {
                analyticsViewModel.incrementProcessCancelled()
            }
            textToImageViewModel.cancelJob()
            findNavController().popBackStack()
        }
        // The observer is bound to viewLifecycleOwner, so this must run only after the fragment's
        // view exists.
        observeStatus()
    }

    override fun onResume() {
        super.onResume()
        textToImageViewModel.resetIdleStatus()
    }

    private fun isGenerating(): Boolean {
        // A LiveData with no value yet gives null, which is not Generating, so this returns false.
        return textToImageViewModel.getStatusLiveData().value is Generating
    }

    private fun handleStatus(status: GenerationStatus) {
        // Each listed Failure subtype bumps exactly one analytics counter, and only InputFailure
        // passes the status itself. Any other status, including unlisted Failure subtypes, records
        // nothing.
        when (status) {
            is Failure.NoConnection -> {
                analyticsViewModel.incrementCancelEvent()
            }

            is Failure.InputFailure -> {
                analyticsViewModel.incrementInputSafetyErrorCount(status)
            }

            is Failure.Unauthorized -> {
                analyticsViewModel.incrementFirstAction()
            }

            is Failure.InvalidContent -> {
                analyticsViewModel.incrementInfoImpression()
            }

            is Failure.UsageLimit -> {
                analyticsViewModel.incrementFlowReset()
            }

            is Failure.UnknownError -> {
                analyticsViewModel.incrementFunctionEdit()
            }

            else -> {}
        }
    }

    private fun observeStatus() {
        // Binding to the view lifecycle removes the observer when the view is destroyed. LiveData
        // also delivers its current value on attach, so an existing status is handled at once.
        textToImageViewModel.getStatusLiveData().observe(viewLifecycleOwner) {
            val logger = AppLogger
            val tag = logger.tag
            if (logger.isDebugEnabled) {
                Log.d(tag, "New status: $it")
            }
            when (it) {
                is Success -> {
                    analyticsViewModel.incrementShareClick()
                    navigateToStylePreview()
                }
                is Failure -> {
                    // Analytics is recorded before updateState receives the failure reason.
                    handleStatus(it)
                    updateState(state = it.reason)
                }

                else -> {}
            }
        }
    }
}
