/*
 * A confirmation dialog whose confirm action calls acceptTerms on the view model shared with its
 * host activity.
 */
package com.motorola.welvozo.pribetor.presentation.dialog

import app.pribetor.PribeTorViewModel
import dialog.ConfirmDialogFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class PribeTorLegalDisclaimerDialog : ConfirmDialogFragment() {

    private val viewModel: PribeTorViewModel by activityViewModel()

    override fun onConfirm() {
        viewModel.acceptTerms()
    }
}
