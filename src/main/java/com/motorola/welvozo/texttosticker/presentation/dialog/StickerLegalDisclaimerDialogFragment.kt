package com.motorola.welvozo.texttosticker.presentation.dialog

import dialog.ConfirmDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.analytics.TextToStickerViewModel

/**
 * A dialog which presents Legal Disclaimer for the Text To Sticker feature.
 *
 * @constructor Create a new [StickerLegalDisclaimerDialogFragment] instance.
 */
class StickerLegalDisclaimerDialogFragment : ConfirmDialogFragment() {
    /**
     * Scoped to the activity, so the acceptance lands in the view model shared by the other
     * sticker screens.
     */
    private val viewModel by viewModel<TextToStickerViewModel>(ownerProducer = {
        requireActivity()
    })

    override fun onConfirm() {
        viewModel.acceptTerms()
    }
}
