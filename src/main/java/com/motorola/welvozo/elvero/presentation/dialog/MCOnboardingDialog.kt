/*
 * Supplies two onboarding pages to the base onboarding dialog and, when the base class signals the
 * end of the flow, marks the tutorial complete on the activity-shared TextToImageViewModel and
 * dismisses itself.
 */
package com.motorola.welvozo.elvero.presentation.dialog

import app.model.OnboardingPage
import app.texttoimage.TextToImageViewModel
import dialog.OnboardingDialogFragment
import elvero.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class MCOnboardingDialog : OnboardingDialogFragment() {

    /**
     * Lazy because getString needs an attached fragment; the list is built once on the first read
     * of pages and then reused.
     */
    private val items by lazy {
        listOf(
            OnboardingPage(
                assetId = R.mipmap.onboarding_1,
                title = getString(R.string.onboarding_1_title),
                body = getString(R.string.onboarding_1_body)
            ),
            OnboardingPage(
                assetId = R.drawable.onboarding_2,
                title = getString(R.string.onboarding_2_title),
                body = getString(R.string.onboarding_2_body)
            )
        )
    }

    private val viewModel: TextToImageViewModel by activityViewModel()

    override val pages: List<OnboardingPage> get() = items

    override fun onFinish() {
        viewModel.completeTutorial()
        dismiss()
    }
}
