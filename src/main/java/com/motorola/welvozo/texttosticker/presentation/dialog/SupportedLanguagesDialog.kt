package com.motorola.welvozo.texttosticker.presentation.dialog

import androidx.navigation.fragment.navArgs
import app.languages.dialog.SupportedLanguagesDialogArgs as LanguageArgs
import dialog.SummaryDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.analytics.TextToStickerViewModel

/**
 * A [SummaryDialogFragment] extension that shows the supported languages.
 *
 * @constructor Create an empty [SupportedLanguagesDialog] dialog fragment instance.
 */
class SupportedLanguagesDialog : SummaryDialogFragment() {
    /**
     * Shares the activity-scoped view model with the other sticker dialogs.
     */
    private val viewModel by viewModel<TextToStickerViewModel>(ownerProducer = {
        requireActivity()
    })

    private val navArgs by navArgs<LanguageArgs>()

    override suspend fun loadItems() = viewModel.getSupportedLanguages()

    /**
     * Taken from the navigation arguments passed to this dialog.
     */
    override fun isExtended() = navArgs.isDialogForcedToOpen
}
