/*
 * Shows generated stickers in a preview pager and routes user actions to two activity-scoped view
 * models, one holding sticker results and selection and the other logging events. Results flow
 * from the text view model's live data into setResults once the view is ready. Page changes update
 * the selected sticker, which share then reads. Redo loads history first, then either checks usage
 * limits or starts generation directly before navigating to the processing screen.
 */
package com.motorola.welvozo.texttosticker.presentation.fragment

import android.net.Uri
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.processing.WallpaperPickerFragment
import destinations.TextToStickerPreviewFragmentDirections
import kotlinx.coroutines.launch
import ai.operation.AppLogger
import extensions.navigateTo
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import resources.StringRes
import app.usagelimit.checkUsageLimits
import app.analytics.AnalyticsViewModel
import app.analytics.TextToStickerViewModel

class TextToStickerPreviewFragment : WallpaperPickerFragment() {

    /**
     * Activity-scoped, so the results and the selection are shared with other fragments of the
     * same activity.
     */
    private val textViewModel by activityViewModel<TextToStickerViewModel>()

    private val stickerViewModel by activityViewModel<AnalyticsViewModel>()

    override fun onViewReady() {
        setupToolbar(StringRes.PREVIEW_TITLE)
        observeViewModel()
    }

    private fun observeViewModel() {
        textViewModel.getResultLiveData().observe(viewLifecycleOwner) {
            setResults(it)
        }
    }

    override fun onCopyClicked() {
        textViewModel.shareSticker()
        stickerViewModel.logEventUcpb()
    }

    override fun onShareClicked() {
        val selectedSticker = textViewModel.getSelectedSticker()
        // Nothing is shared and no event is logged when there is no selected sticker or it has no
        // image URI.
        selectedSticker?.imageUri?.let { imageUri ->
            shareImage(Uri.parse(imageUri))
            stickerViewModel.logEventUshr()
        }
    }

    override fun onPageChanged(position: Int) {
        textViewModel.selectSticker(position)
    }

    override suspend fun refreshWallpaperState(): Boolean {
        // The event is logged only when the sticker is stored, and the same flag is returned.
        val isStickerStored = textViewModel.isStickerStored()
        if (isStickerStored) {
            stickerViewModel.logEventDi()
        }

        return isStickerStored
    }

    override suspend fun setWallpaperFromImage(image: String): Boolean {
        return false
    }

    override fun onRedoClicked() {
        lifecycleScope.launch {
            val history = textViewModel.loadHistory()
            // With history, requestCreation is handed to checkUsageLimits as a callback. Without
            // history, generation starts at once and the stored sticker history is cleared.
            if (history != null) {
                checkUsageLimits(history.remainingUsages, history.renewDate, ::requestCreation)
            } else {
                requestCreation()
                textViewModel.clearStickerHistory()
            }
        }
    }

    private fun requestCreation() {
        val tag = AppLogger.tag()
        if (AppLogger.isDebugEnabled()) {
            Log.d(tag, "requestCreation")
        }
        stickerViewModel.logEventUrmd()
        textViewModel.generateFromPrompt()
        // Generation is requested before navigating, so the processing screen opens with the
        // request already issued.
        val directions = TextToStickerPreviewFragmentDirections.toStickerProcess()
        navigateTo(directions)
    }
}
