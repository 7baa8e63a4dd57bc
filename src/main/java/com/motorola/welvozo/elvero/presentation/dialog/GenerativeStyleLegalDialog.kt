/*
 * Confirm dialog whose confirm action records term acceptance on the TextToImageViewModel shared
 * with its hosting activity.
 */
package com.motorola.welvozo.elvero.presentation.dialog

import app.texttoimage.TextToImageViewModel
import dialog.ConfirmDialogFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class GenerativeStyleLegalDialog : ConfirmDialogFragment() {

    private val viewModel: TextToImageViewModel by activityViewModel()

    override fun onConfirm() = viewModel.acceptTerms()
}
