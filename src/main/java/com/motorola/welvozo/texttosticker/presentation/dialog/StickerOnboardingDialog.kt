/*
 * Supplies two onboarding pages to the inherited onboarding dialog. When the sequence finishes, it
 * records completion in the activity-scoped sticker view model and then closes itself.
 */
package com.motorola.welvozo.texttosticker.presentation.dialog

import dialog.OnboardingDialogFragment
import app.model.OnboardingPage
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.IconRes
import res.StringRes
import app.analytics.TextToStickerViewModel

/**
 * Show the onboarding for the sticker screen.
 *
 * @constructor Create a new [StickerOnboardingDialog] instance.
 */
class StickerOnboardingDialog : OnboardingDialogFragment() {
    /**
     * Scoped to the host activity, so completion is recorded in the same view model instance the
     * other sticker dialogs get.
     */
    private val viewModel by viewModel<TextToStickerViewModel>(ownerProducer = {
        requireActivity()
    })

    /**
     * Built lazily so that getString runs on the first read of pages, once the fragment has a
     * context.
     */
    private val items by lazy {
        listOf(
            OnboardingPage(
                IconRes.firstPageIcon,
                getString(StringRes.firstPageTitle),
                getString(StringRes.firstPageDescription)
            ),
            OnboardingPage(
                IconRes.secondPageIcon,
                getString(StringRes.secondPageTitle),
                getString(StringRes.secondPageDescription)
            ),
        )
    }

    override val pages: List<OnboardingPage>
        get() = items

    override fun onFinish() {
        viewModel.completeOnboarding()

        dismiss()
    }
}
