/*
 * Photo picker step built on PhotoPickerFragment. A confirmed photo starts the PribeTor job on the
 * shared ViewModel and records its source for analytics. onViewReady sets up back handling,
 * subscribes to the ViewModel's status and starts an analytics session, and onDestroy ends that
 * session. Status updates drive the screen: a ready preview and a moderation failure both lead to
 * the preview screen, Loading shows progress, and Reset clears both the ViewModel and the
 * selection.
 */
package com.motorola.welvozo.pribetor.presentation.launchpad

import android.net.Uri
import android.util.Log
import androidx.navigation.fragment.findNavController
import directions.LPStyleSyncPhotoPickerFragmentDirections
import ai.operation.AppLogger
import app.model.ImageSource
import app.model.ModerationError
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import photopicker.PhotoPickerFragment
import app.picker.ErrorState as ModerationFailed
import app.picker.PickerUiState
import app.picker.SyncedImages as PreviewReady
import pribetor.R
import ui.addBackPressedCallback
import ui.navigate
import app.pribetor.PribeTorViewModel
import app.pribetor.UsageAnalyticsViewModel

class LPPribeTorPhotoPickerFragment : PhotoPickerFragment() {

    private val viewModel: PribeTorViewModel by activityViewModel()
    /**
     * Activity-scoped like viewModel, so the analytics session outlives this fragment's view.
     */
    private val eventHandler: UsageAnalyticsViewModel by activityViewModel()

    override val titleRes = R.string.picker_title
    override val subtitleRes = R.string.picker_sub_title

    override fun onPhotoConfirmed(uri: Uri, imageSource: ImageSource) {
        viewModel.startPribeTor(uri)
        eventHandler.trackImageSource(imageSource)
    }

    override fun onViewReady() {
        addBackPressedCallback {
            // Back cancels loading or clears the current selection before leaving
            if (viewModel.getStatusLiveData().value is PickerUiState.Loading || hasSelectedPhoto()) {
                viewModel.reset()
                resetSelection()
            } else {
                // The pop is inclusive, so it removes everything up to and including the
                // style-sync navigation graph. When that entry is not on the back stack,
                // popBackStack returns false and the whole task is finished.
                if (!findNavController().popBackStack(R.id.navigation_lp_style_sync, true)) {
                    activity?.finishAndRemoveTask()
                }
            }
        }

        observeState()
        eventHandler.startSession()
    }

    override fun onDestroy() {
        super.onDestroy()
        eventHandler.endSession()
    }

    private fun navigateToPreview() {
        val tag = AppLogger.tag
        // The message is written only when debug logging is enabled.
        if (AppLogger.isDebugEnabled) {
            Log.d(tag, "navigateToPreview")
        }
        navigate(LPStyleSyncPhotoPickerFragmentDirections.actionLpPribeTorPickerToLpPribeTorPreview())
    }

    private fun observeState() = with(viewModel) {
        // Bound to viewLifecycleOwner, so updates stop arriving once the view is destroyed.
        getStatusLiveData().observe(viewLifecycleOwner) { state ->
            when (state) {
                // Deal with success/failure responses
                is PreviewReady -> {
                    eventHandler.trackMsp()
                    navigateToPreview()
                }

                is ModerationFailed -> {
                    // The error is recorded in analytics first, and the preview screen is still
                    // opened afterwards.
                    handleEvent(state.error)
                    navigateToPreview()
                }

                is PickerUiState.Loading -> startLoading()
                // Clear the UI from last photo state
                PickerUiState.Reset -> {
                    viewModel.reset()
                    resetSelection()
                }

                PickerUiState.Idle -> Unit

                else -> Unit
            }
        }
    }

    private fun handleEvent(event: ModerationError) {
        // Each ModerationError subtype maps to one analytics call. Only ContentInput passes the
        // error itself on, and any other subtype is ignored.
        when (event) {
            is ModerationError.NoConnection -> eventHandler.trackMunce()

            is ModerationError.Unauthorized -> eventHandler.trackFmae()

            is ModerationError.ContentInput -> eventHandler.recordInputSafetyError(event)

            is ModerationError.InvalidInput -> eventHandler.trackUfiie()

            is ModerationError.UsageLimit -> eventHandler.trackFlre()

            is ModerationError.UnknownError -> eventHandler.trackFune()

            else -> Unit
        }
    }
}
