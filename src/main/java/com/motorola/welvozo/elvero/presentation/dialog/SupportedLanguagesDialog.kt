/*
 * Supplies the summary dialog with the display language names loaded from the language view model,
 * and opens it extended when the navigation argument forces it open.
 */
package com.motorola.welvozo.elvero.presentation.dialog

import androidx.navigation.fragment.navArgs
import dialog.SummaryDialogFragment
import app.languages.dialog.SupportedLanguagesDialogArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.texttoimage.LanguageViewModel

class SupportedLanguagesDialog : SummaryDialogFragment() {

    private val viewModel: LanguageViewModel by viewModel()
    private val args: SupportedLanguagesDialogArgs by navArgs()

    override fun isExtended(): Boolean = args.isDialogForcedToOpen

    override suspend fun loadItems(): List<String> {
        return viewModel.loadDisplayLanguages()
    }
}
