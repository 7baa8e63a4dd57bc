/*
 * Drives the waiting screen while a sketch is turned into images, using an editor view model and
 * an analytics view model that are both shared with the host activity. startProcessing sets up a
 * back handler that resets the editor and leaves this screen, then starts observers for results
 * and errors. A non-null result always leads to the preview screen. Moderation errors are counted
 * in analytics and passed to updateState. finishProcessing asks the editor to generate again.
 */
package com.motorola.welvozo.sketchtoimage.presentation.fragment

import androidx.annotation.StringRes
import androidx.navigation.fragment.findNavController
import directions.SketchProcessFragmentDirections
import app.model.ModerationError
import app.model.ProcessHint
import utils.navigate
import utils.addBackHandler as registerBackButton
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.processing.ProcessingFragment
import strings.ProcessStrings
import app.sketchimage.viewmodel.SketchEditorViewModel
import app.sketchimage.viewmodel.UsageAnalyticsViewModel

class SketchToImageProcessFragment : ProcessingFragment() {
    /**
     * Both view models are activity-scoped, so reset and regenerate act on state that other
     * fragments of the same activity also see.
     */
    private val processViewModel by activityViewModel<SketchEditorViewModel>()
    private val controller by activityViewModel<UsageAnalyticsViewModel>()


    override val messages: List<ProcessHint> get() = permissionPairs

    override fun finishProcessing() {
        processViewModel.regenerate()
    }

    override fun startProcessing() {
        registerBackButton {
            processViewModel.reset()
            findNavController().popBackStack()
        }
        observeViewModel()
    }

    private fun navigateToPreview() {
        navigate(SketchProcessFragmentDirections.actionToPreview())
    }

    /**
     * Each listed error subtype triggers one analytics call, and any other subtype is ignored.
     */
    private fun dispatchEvent(error: ModerationError) {
        when (error) {

            is ModerationError.NoConnection -> controller.trackSecondFeature()
            is ModerationError.Unauthorized -> controller.trackFirstFeature()
            is ModerationError.UsageLimit -> controller.trackTenthFeature()
            is ModerationError.ContentInput -> controller.incrementInputSafetyErrorCount(error)
            is ModerationError.UnknownError -> controller.trackNinthFeature()
            is ModerationError.InvalidInput -> controller.trackFifthFeature()
            else -> {
            }
        }
    }

    private fun observeViewModel() {
        // Observers follow viewLifecycleOwner, so they stop once this fragment's view is
        // destroyed.
        processViewModel.getImagePaths().observe(viewLifecycleOwner) {
            // Null means no result yet. An empty list still opens the preview but records no
            // success event.
            if (it != null) {
                if (it.isNotEmpty()) {
                    controller.trackSixthFeature()
                }
                navigateToPreview()
            }
        }
        processViewModel.getErrors().observe(viewLifecycleOwner) {
            if (it is ModerationError) {
                dispatchEvent(it)
                updateState(it)
            }
        }
    }

    /**
     * The messages getter reads this list each time it is called, so declaring it below the getter
     * still gives all three hints.
     */
    private val permissionPairs = listOf(
        ProcessHint(
            ProcessStrings.hintTitle1,
            ProcessStrings.hintBody1,
        ),
        ProcessHint(
            ProcessStrings.hintTitle2,
            ProcessStrings.hintBody2,
        ),
        ProcessHint(
            ProcessStrings.hintTitle3,
            ProcessStrings.hintBody3,
        ),
    )
    @StringRes
    override val  titleResId: Int = ProcessStrings.titleResId
}
