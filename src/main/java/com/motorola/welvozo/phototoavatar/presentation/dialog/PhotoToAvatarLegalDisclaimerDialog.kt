/*
 * Legal disclaimer confirm dialog whose confirmation calls acceptTerms on the activity-scoped view
 * model, so other screens in that activity share the result.
 */
package com.motorola.welvozo.phototoavatar.presentation.dialog

import dialog.ConfirmDialogFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.analytics4.PhotoToAvatarViewModel

class PhotoToAvatarLegalDisclaimerDialog : ConfirmDialogFragment() {

    private val viewModel by activityViewModel<PhotoToAvatarViewModel>()

    override fun onConfirm() {
        viewModel.acceptTerms()
    }
}
