/*
 * Confirmation dialog whose confirm action starts the interaction on the sketch editor view model
 * shared across the host activity.
 */
package com.motorola.welvozo.sketchtoimage.presentation.dialog

import dialog.ConfirmDialogFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.sketchimage.viewmodel.SketchEditorViewModel

class SketchToImageLegalDisclaimerDialog : ConfirmDialogFragment() {
    private val viewModel by activityViewModel<SketchEditorViewModel>()

    override fun onConfirm() = viewModel.startInteraction()
}
