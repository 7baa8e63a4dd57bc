/*
 * Shows a processing screen while the activity-scoped PribeTorViewModel works, then reacts to its
 * status LiveData. startProcessing installs a back-press handler that resets the view model and
 * begins observing. Done tracks an event and opens the preview, ModerationResult reports its error
 * to analytics and to the base screen, and Back or Cancelled pops the back stack.
 */
package com.motorola.welvozo.pribetor.presentation.fragment

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import directions.LoadingDirections
import extensions.handleBackPress
import extensions.navigateSafely
import app.model.ModerationError
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.processing.ProcessingFragment
import resources.ResIds
import app.picker.SyncedImages as Done
import app.picker.ErrorState as ModerationResult
import app.picker.PickerUiState
import app.pribetor.PribeTorViewModel
import app.pribetor.UsageAnalyticsViewModel

class PribeTorLoadingFragment : ProcessingFragment() {
    /**
     * The activity is the owner, so this instance and its state outlive the fragment and are
     * shared with others using the same owner.
     */
    private val pribeTorViewModel: PribeTorViewModel by
        viewModel(
            ownerProducer = { requireActivity() },
        )

    private val analyticsViewModel: UsageAnalyticsViewModel by
        viewModel(
            ownerProducer = { requireActivity() },
        )

    /**
     * Lazy, so hints are fetched from the view model only on first access.
     */
    override val messages: List<app.model.ProcessHint> by lazy { pribeTorViewModel.getHints() }

    override val titleResId: Int = ResIds.pribetor_preparing

    override fun finishProcessing() {
        pribeTorViewModel.retryRecreation()
    }

    override fun onResume() {
        super.onResume()
        pribeTorViewModel.resetIdleStatus()
    }

    override fun startProcessing() {
        handleBackPress { pribeTorViewModel.reset() }
        observeState()
    }

    private fun navigateToPreview() {
        navigateSafely(LoadingDirections.toPreview())
    }

    // Reports the moderation failure to analytics.
    private fun handleModerationError(error: ModerationError) {
        // Only ContentInput passes the error object along; any other subtype falls to else and
        // records nothing.
        when (error) {
            is ModerationError.NoConnection -> analyticsViewModel.trackMunce()
            is ModerationError.Unauthorized -> analyticsViewModel.trackFmae()
            is ModerationError.ContentInput -> analyticsViewModel.recordInputSafetyError(error)
            is ModerationError.InvalidInput -> analyticsViewModel.trackUfiie()
            is ModerationError.UsageLimit -> analyticsViewModel.trackFlre()
            is ModerationError.UnknownError -> analyticsViewModel.trackFune()
            else -> Unit
        }
    }

    private fun observeState() {
        pribeTorViewModel.getStatusLiveData().observe(
            viewLifecycleOwner,
            Observer {
                // Observation is tied to viewLifecycleOwner, so updates stop once the view is
                // destroyed.
                when (it) {
                    is Done -> {
                        analyticsViewModel.trackMsp()
                        navigateToPreview()
                    }
                    is ModerationResult -> {
                        handleModerationError(it.error)
                        // Analytics is recorded first, then the base class shows the error state.
                        updateState(it.error)
                    }
                    PickerUiState.Back,
                    PickerUiState.Cancelled -> findNavController().popBackStack()
                    else -> {}
                }
            },
        )
    }
}
