/*
 * Drives a launchpad screen that starts a text-to-image request from intent extras, then moves on
 * to the result screen or exits. On view creation it registers a status observer, then checks the
 * current generation status. If nothing is running, it takes a prompt extra, or a summary and data
 * pair of extras, from the activity intent and starts the matching work. A later Success or
 * Failure status navigates to the result screen. A back press or missing extras route through
 * exitLaunchpad.
 */
package com.motorola.welvozo.elvero.presentation.launchpad

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.navigation.fragment.findNavController
import app.preview.BaseBindingFragment
import utils.addBackHandler
import utils.navigate
import app.generation.ui.GenerationStatus
import ai.operation.AppLogger
import elvero.ElveRoNavigationIds
import navigation.LaunchpadFragmentDirections
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.texttoimage.AnalyticsViewModel
import app.texttoimage.TextToImageViewModel

/**
 * ElveRo Launchpad shimmer fragment
 */
class LPElveRoShimmerFragment : BaseBindingFragment() {
    /**
     * Both view models use the activity as owner, so their state outlives this fragment's view.
     */
    private val canvasViewModel: TextToImageViewModel by viewModel(ownerProducer = {
        requireActivity()
    })
    private val launchpadViewModel: AnalyticsViewModel by viewModel(ownerProducer = {
        requireActivity()
    })

    /**
     * A missing activity, intent or extra yields false.
     */
    private fun isFloatingPrompt(): Boolean {
        val callerPackage = activity?.intent?.extras?.getString("com.motorola.welvozo.CWAI_SOURCE")
        return callerPackage == "FLOATING_PROMPT"
    }

    private fun exitLaunchpad() {
        // A suggestion launch clears its flag and pops the whole graph inclusively. Otherwise the
        // task is finished, after first starting the quick launch activity if the launch came from
        // the floating prompt.
        if (isSuggestion()) {
            activity?.intent?.removeExtra("is_suggestion")
            findNavController().popBackStack(ElveRoNavigationIds.elveRoGraph, true)
        } else {
            if (isFloatingPrompt()) {
                val intent = Intent().apply {
                    `package` = "com.motorola.uxcore"
                    action = "com.motorola.uxcore.action.QUICK_LAUNCH"
                    putExtra("com.motorola.uxcore.extra.EXTRA_SKIP_INVOCATION_STROKE_ANIMATION", true)
                    // The new task is started cleared and without animation.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                }

                context?.startActivity(intent)
            }
            activity?.finishAndRemoveTask()
        }
    }

    private fun isSuggestion(): Boolean {
        return activity?.intent?.getBooleanExtra("is_suggestion", false) == true
    }

    /**
     * The extra is read and removed together, so a later call for the same key returns null.
     */
    private fun popExtra(key: String): String? {
        val intent = activity?.intent
        return intent?.extras?.getString(key).also {
            intent?.removeExtra(key)
        }
    }

    private fun navigateToCanvasResult() {
        val action = LaunchpadFragmentDirections
            .actionLaunchpadElveRoResult()
        navigate(action)
    }

    private fun processPendingAction() {
        when (canvasViewModel.getStatusLiveData().value) {
            is GenerationStatus.Generating -> {
                // A generation is already running; wait for its result.
            }

            is GenerationStatus.Consumed -> {
                exitLaunchpad()
            }

            else -> {
                // A prompt wins, and the summary and data extras are then left untouched. For
                // example, a prompt extra "a cat" starts generation and nothing else is read.
                popExtra("com.motorola.welvozo.NM_TTI_PROMPT")?.also { prompt ->
                    canvasViewModel.generateImageWithPrompt(prompt)
                } ?: run {
                    val summary = popExtra("com.motorola.welvozo.TTI_L2_SUMMARY")
                    val taskData = popExtra("com.motorola.welvozo.TTI_L2_DATA")
                    // Both extras are removed even when only one is present, and in that case the
                    // launchpad exits.
                    if (summary != null && taskData != null) {
                        canvasViewModel.submitFeedback(summary, taskData)
                    } else {
                        Log.e(
                            AppLogger.logTag,
                            "Missing extra to process text to image L2 action"
                        )
                        exitLaunchpad()
                    }
                }
            }
        }
    }

    private fun observeCanvasState() {
        // Only Success also increments the share click counter. Other statuses, including
        // Generating, cause no navigation.
        canvasViewModel.getStatusLiveData().observe(viewLifecycleOwner) { status ->
            if (status is GenerationStatus.Success) {
                launchpadViewModel.incrementShareClick()
                navigateToCanvasResult()
            } else if (status is GenerationStatus.Failure) {
                navigateToCanvasResult()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackHandler {
            exitLaunchpad()
        }

        observeCanvasState()
        processPendingAction()
    }

    companion object
}
