/*
 * Preview screen for generated images that fills in the hooks of a shared picker base fragment.
 * Image paths observed from the activity-scoped editor view model become pager results. Page
 * changes write the selected index back, and share, copy and return-to-caller read the current
 * image from it. Redo checks usage limits when the editor reports an update, then regenerates and
 * returns to the process screen.
 */
package com.motorola.welvozo.sketchtoimage.presentation.fragment

import android.app.Activity
import android.content.Intent
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import directions.SketchPreviewDirections
import kotlinx.coroutines.launch
import app.model.ImageOutputResult
import app.model.ImageResult
import extensions.navigateTo
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.processing.WallpaperPickerFragment as BaseSkImgPreviewFragment
import strings.StringRes
import app.usagelimit.checkUsageLimits
import app.sketchimage.viewmodel.SketchEditorViewModel
import app.sketchimage.viewmodel.UsageAnalyticsViewModel

class SketchToImagePreviewFragment : BaseSkImgPreviewFragment() {
    /**
     * Read from the activity intent on each access; null without an activity or extra, which hides
     * the return button.
     */
    private val packageName: String? get() = activity?.intent?.getStringExtra("packageName")

    private val viewModel by activityViewModel<SketchEditorViewModel>()
    private val processViewModel by activityViewModel<UsageAnalyticsViewModel>()

    override fun onViewReady() {
        setupToolbar(StringRes.sketch_to_image_title)
        packageName?.let {
            setupExtraButton(StringRes.shared) { finishWithResult(it) }
        }
        observeImages()
    }

    private fun navigateToProcess() =
        navigateTo(SketchPreviewDirections.actionSketchPreviewFragmentToSketchProcessFragment())

    /**
     * Tracking comes before regeneration, and navigation to the process screen comes last.
     */
    private fun requestRetry() {
        processViewModel.trackRegenerate()
        viewModel.regenerate()
        navigateToProcess()
    }

    private fun observeImages() {
        // A null path list is ignored; each path becomes one ImageResult.
        viewModel.getImagePaths().observe(viewLifecycleOwner) { imagePaths ->
            imagePaths?.map { ImageResult(it) }
                ?.let { setResults(ImageOutputResult(it), true) }
        }
    }

    override fun onCopyClicked() {
        processViewModel.trackCopy()
        // The copy event is tracked before the view model is asked, whatever it decides.
        viewModel.canCopyToClipboard()
    }

    override fun onShareClicked() {
        viewModel.getCurrentImagePath()?.let {
            processViewModel.trackShare()
            shareImage(it.toUri())
        }
    }

    override fun onPageChanged(position: Int) = viewModel.setSelectedImageIndex(position)

    override fun onRedoClicked() {
        lifecycleScope.launch {
            // Suspends inside the view lifecycle scope until the editor reports whether a usage
            // update exists.
            val usageUpdate = viewModel.collectUpdates()
            // With a usage update the retry only runs once the usage limits allow it
            if (usageUpdate != null) {
                checkUsageLimits(usageUpdate.remainingUsages, usageUpdate.renewDate, ::requestRetry)
            } else {
                // Without an update the retry runs at once and the generator is reset after it.
                requestRetry()
                viewModel.resetGenerator()
            }
        }
    }

    private fun finishWithResult(packageName: String) {
        activity?.apply {
            viewModel.getCurrentImagePath()?.let { image ->
                Intent().putExtra("image", image).also { intent ->
                    // The caller named by the packageName extra gets the read grant (this activity's own
                    // caller is the router of this app).
                    grantUriPermission(packageName, image.toUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    setResult(Activity.RESULT_OK, intent)
                }
            } ?: run { setResult(Activity.RESULT_CANCELED) }
            // Runs in both branches, so the task is closed whether or not an image was returned.
            finishAndRemoveTask()
        }
    }

    /**
     * Reports false without setting any wallpaper.
     */
    override suspend fun setWallpaperFromImage(imagePath: String): Boolean = false

    /**
     * Returns the stored state and tracks a save event only when it is true.
     */
    override suspend fun refreshWallpaperState() =
        viewModel.isImageStored().also { if (it) processViewModel.trackImageSaved() }
}
