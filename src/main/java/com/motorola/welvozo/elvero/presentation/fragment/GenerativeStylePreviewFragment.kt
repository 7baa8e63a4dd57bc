/*
 * Runs the preview screen for generated images: it fills the inherited picker with the view
 * model's outputs and maps page swipes to image selection. Redo, copy, share and wallpaper actions
 * go to the text-to-image view model, and analytics counters are bumped along the way. When CLI is
 * supported, the wallpaper menu opens a display-choice dialog whose answer comes back as a
 * fragment result; otherwise it goes straight to the wallpaper activity.
 */
package com.motorola.welvozo.elvero.presentation.fragment

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import utils.listenForResult
import utils.navigate
import imagepreview.GenerativeStylePreviewFragmentDirections
import kotlinx.coroutines.launch
import ai.operation.AppLogger
import motorola.core_services.cli.CLIManager
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.processing.WallpaperPickerFragment
import app.texttoimage.AnalyticsViewModel
import app.texttoimage.TextToImageViewModel
import toolbar.ToolbarType
import usagelimit.checkUsageLimits

class GenerativeStylePreviewFragment : WallpaperPickerFragment() {

    private val textToImageViewModel by activityViewModel<TextToImageViewModel>()
    private val analyticsViewModel by activityViewModel<AnalyticsViewModel>()

    /**
     * With usage data, generation runs only from the usage-limit check's callback, so that check
     * decides whether it starts; with no data, generation starts at once and a screen view is
     * tracked.
     */
    override fun onRedoClicked() {
        lifecycleScope.launch {
            val usageInfo =
                textToImageViewModel.fetchRepositoryData()
            if (usageInfo != null) {
                checkUsageLimits(
                    this@GenerativeStylePreviewFragment,
                    usageInfo.remainingUsages,
                    usageInfo.renewDate
                ) {
                    requestCreation()
                }
            } else {
                requestCreation()
                textToImageViewModel.trackScreenView()
            }
        }
    }

    /**
     * Requests generation from the shared view model, records an analytics count, then navigates
     * to the process screen.
     */
    private fun requestCreation() {
        AppLogger.logD {
            "requestCreation"
        }
        textToImageViewModel.generateImageWithPrompt()
        analyticsViewModel.incrementRemoveMediaDialog()
        navigate(GenerativeStylePreviewFragmentDirections.actionGenerativeStylePreviewFragmentToGenerativeStyleProcessFragment())
    }

    override fun onCopyClicked() {
        analyticsViewModel.incrementUploadPick()
        textToImageViewModel.shareImage()
    }

    override fun onShareClicked() {
        // Does nothing if no image is selected or the selection has no URI; the stored URI string
        // is parsed before sharing.
        textToImageViewModel.getSelectedImage()?.imageUri?.let {
            analyticsViewModel.incrementShare()
            shareImage(Uri.parse(it))
        }
    }

    override fun onPageChanged(position: Int) {
        textToImageViewModel.selectImage(position)
    }

    override fun onDestroyView() {
        AppLogger.logD { "onDestroyView" }
        super.onDestroyView()
    }

    /**
     * The value "internal_display" sends a share intent to the wallpaper activity, skipped if the
     * intent is null; any other value, including a missing one, launches the edit-wallpaper picker
     * for the selected image's URI.
     */
    private fun listenForWallpaperResult() {
        listenForResult("wallpaper_display_result") { _, bundle ->
            val displayResult = bundle.getString("wallpaper_display_result")
            if (displayResult == "internal_display") {
                analyticsViewModel.incrementWatermarkMode()
                val intent = textToImageViewModel.createShareIntent()
                if (intent != null) {
                    startWallpaperActivity(intent)
                }
            } else {
                analyticsViewModel.incrementWatermarkCapture()
                textToImageViewModel.getSelectedImage()?.imageUri?.let {
                    filePickerLauncher.launch(
                        createEditWallpaperIntent(
                            it
                        )
                    )
                }
            }
        }
    }

    /**
     * Ignores the image argument and sets the wallpaper from the view model's own selection state.
     */
    override suspend fun setWallpaperFromImage(image: String): Boolean {
        return textToImageViewModel.setWallpaper()
    }

    /**
     * Counts a dialog open only when the image check passes, and returns the same result.
     */
    override suspend fun refreshWallpaperState(): Boolean {
        val valid = textToImageViewModel.checkImageValid()
        if (valid) {
            analyticsViewModel.incrementDialogOpen()
        }
        return valid
    }

    override fun onViewReady() {
        setupToolbar(ToolbarType.DEFAULT)
        observeOutputs()
        setupWallpaperActions()
    }

    /**
     * The result listener is registered only on the CLI path, because only that path opens the
     * dialog that sends the result.
     */
    private fun setupWallpaperActions() {
        if (CLIManager.isCLISupported()) {
            listenForWallpaperResult()
            setupWallpaperMenu {
                navigate(GenerativeStylePreviewFragmentDirections.actionGenerativeStylePreviewFragmentToWallpaperDisplayDialog())
            }
        } else {
            setupWallpaperMenu {
                analyticsViewModel.incrementWatermarkMode()
                val intent = textToImageViewModel.createShareIntent()
                if (intent != null) {
                    startWallpaperActivity(intent)
                }
            }
        }
    }

    private fun observeOutputs() {
        // Observes with the view's lifecycle, so updates stop when the view is destroyed; outputs
        // are asserted non-null before being handed to the picker.
        textToImageViewModel.getOutputsLiveData().observe(viewLifecycleOwner) { outputs ->
            setResults(outputs!!)
        }
    }
}
