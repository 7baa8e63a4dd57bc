/*
 * Drives a wallpaper preview screen on top of WallpaperPickerFragment. It forwards the base
 * class's copy, share, page-change, redo and set-wallpaper callbacks to an activity-scoped
 * PribeTorViewModel, and logs actions through UsageAnalyticsViewModel. onViewReady wires back
 * handling, the toolbar, the status observer, the picker button, the picker result listener and
 * the wallpaper menu, in that order. The status LiveData drives navigation. New work starts from a
 * picked image or a redo, and each is gated by checkUsageLimits whenever the view model returns a
 * usage state.
 */
package com.motorola.welvozo.pribetor.presentation.fragment

import accessibility.ContentDescriptions
import android.util.Log
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.processing.WallpaperPickerFragment
import directions.StyleSyncPreviewFragmentDirections
import extensions.handleBackPress
import extensions.safeNavigate
import extensions.setResultListener
import kotlinx.coroutines.launch
import ai.operation.AppLogger
import motorola.core_services.cli.CLIManager
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.picker.SyncedImages as Images
import app.picker.PickerUiState.Loading
import app.picker.PickerUiState
import app.model.ImageOutputResult
import app.model.ImageResult
import toolbar.ToolbarIcon
import app.usagelimit.checkUsageLimits
import app.pribetor.PribeTorViewModel
import app.pribetor.UsageAnalyticsViewModel

class PribeTorPreviewFragment : WallpaperPickerFragment() {

    /**
     * Scoped to the activity through Koin, so this fragment shares one instance with any other
     * fragment of the same activity that asks for it.
     */
    private val pribeTorViewModel: PribeTorViewModel by activityViewModel()

    private val usageAnalyticsViewModel: UsageAnalyticsViewModel by activityViewModel()

    private fun navigateToLoading() {
        safeNavigate(StyleSyncPreviewFragmentDirections.toLoading())
    }

    private fun navigateToPicker() {
        safeNavigate(StyleSyncPreviewFragmentDirections.toPicker())
    }

    override fun onViewReady() {
        // Back presses reset the view model's state.
        handleBackPress {
            pribeTorViewModel.reset()
        }
        setupToolbar(ToolbarIcon.TOOLBAR)
        observeState()
        setupPickerButton()
        registerPickerListener()
        setupMenuActions()
    }

    /**
     * trackDi fires only when an image is available, so an empty result logs nothing.
     */
    override suspend fun refreshWallpaperState(): Boolean {
        val isImageAvailable = pribeTorViewModel.isImageAvailable()
        if (isImageAvailable) usageAnalyticsViewModel.trackDi()
        return isImageAvailable
    }

    override suspend fun setWallpaperFromImage(image: String): Boolean {
        return pribeTorViewModel.setCliWallpaper()
    }

    override fun onCopyClicked() {
        usageAnalyticsViewModel.trackUcpb()
        pribeTorViewModel.copySelectedImage()
    }

    override fun onShareClicked() {
        // With no selected image this returns before tracking, so neither a share event nor a
        // share happens.
        val image = pribeTorViewModel.getSelectedImage() ?: return
        usageAnalyticsViewModel.trackUshr()
        shareImage(image.toUri())
    }

    override fun onPageChanged(position: Int) {
        // The page position becomes the view model's current selection, which copy, share and the
        // edit intent later read.
        pribeTorViewModel.selectImage(position)
    }

    override fun onRedoClicked() {
        // Runs in lifecycleScope so the usage-state lookup can suspend and is cancelled with the
        // fragment's lifecycle.
        lifecycleScope.launch {
            pribeTorViewModel.observeStyleState()?.let {
                // requestCreation is passed as the block, so checkUsageLimits decides whether
                // creation runs at all.
                checkUsageLimits(
                    it.remainingUsages,
                    it.renewDate,
                ) { requestCreation() }
            } ?: run {
                requestCreation()
                // With no usage state, creation is requested without a limit check and
                // cancelPribeTor runs after it, in that order.
                pribeTorViewModel.cancelPribeTor()
            }
        }
    }

    /**
     * Tracks the request, asks the view model to redo the creation, then moves to the loading
     * screen.
     */
    private fun requestCreation() {
        val tag = AppLogger.tag
        if (AppLogger.isLoggingEnabled) {
            Log.d(tag, "requestCreation")
        }
        usageAnalyticsViewModel.trackUrmd()
        pribeTorViewModel.retryRecreation()
        navigateToLoading()
    }

    private fun registerPickerListener() {
        // Results under "picker_ok" that carry no "picker_selected_uri" string are dropped without
        // starting anything.
        setResultListener("picker_ok") { _, bundle ->
            bundle.getString("picker_selected_uri")?.let { selectedImage ->
                lifecycleScope.launch {
                    // A picked image starts a sync only after the usage-limit check passes; with
                    // no state it starts unchecked, then cancelPribeTor runs.
                    pribeTorViewModel.observeStyleState()?.let { state ->
                        checkUsageLimits(
                            state.remainingUsages,
                            state.renewDate,
                        ) {
                            startSync(selectedImage)
                        }
                    } ?: run {
                        startSync(selectedImage)
                        pribeTorViewModel.cancelPribeTor()
                    }
                }
            }
        }
    }

    private fun setupPickerButton() {
        setupExtraButton(ToolbarIcon.PICKER, ContentDescriptions.PICKER) { navigateToPicker() }
    }

    private fun setupMenuActions() {
        // With CLI support the menu opens a display-choice dialog. Its answer comes back through
        // the listener registered just before.
        if (CLIManager.isCLISupported()) {
            registerWallpaperDisplayListener()
            setupWallpaperMenu {
                safeNavigate(StyleSyncPreviewFragmentDirections.toDisplayDialog())
            }
        } else {
            // Without CLI support the menu goes straight to the view intent. If createViewIntent
            // returns null, no activity starts.
            setupWallpaperMenu {
                usageAnalyticsViewModel.trackMudw()
                pribeTorViewModel.createViewIntent()?.let(::startWallpaperActivity)
            }
        }
    }

    private fun observeState() {
        pribeTorViewModel.getStatusLiveData().observe(viewLifecycleOwner) { state ->
            when (state) {
                is Images -> {
                    // Each image from the Images state is wrapped in an ImageResult before the
                    // list is handed to the base class.
                    val results = state.images.map { ImageResult(it) }
                    setResults(ImageOutputResult(results), true)
                }

                is Loading,
                is PickerUiState.Processing -> navigateToLoading()

                // Cancelled and Dismissed are matched by equality, unlike the type checks above.
                // Any other state leaves the screen as it is.
                PickerUiState.Cancelled,
                PickerUiState.Dismissed -> findNavController().popBackStack()
                else -> Unit
            }
        }
    }

    private fun registerWallpaperDisplayListener() {
        setResultListener("wallpaper_display_result") { _, bundle ->
            when (bundle.getString("wallpaper_display_result")) {
                "internal_display" -> {
                    usageAnalyticsViewModel.trackMudw()
                    pribeTorViewModel.createViewIntent()?.let(::startWallpaperActivity)
                }
                else -> {
                    usageAnalyticsViewModel.trackMudwc()
                    val intent = pribeTorViewModel.getSelectedImage()?.let(::createEditWallpaperIntent)
                    // When nothing is selected, the intent is null and filePickerLauncher is not
                    // launched.
                    intent?.let(filePickerLauncher::launch)
                }
            }
        }
    }

    private fun startSync(selectedImage: String) {
        // The string from the picker is turned into a Uri. Navigation to loading follows at once,
        // without waiting for a status update.
        pribeTorViewModel.startPribeTor(selectedImage.toUri())
        navigateToLoading()
    }
}
