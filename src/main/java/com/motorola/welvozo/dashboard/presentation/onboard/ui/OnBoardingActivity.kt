/*
 * Shows the onboarding card screen and waits for its action button. A press records completion
 * through the injected OnboardingViewModel, opens the dashboard action inside this package with
 * the extras this activity was launched with, and finishes this activity.
 */
package com.motorola.welvozo.dashboard.presentation.onboard.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import app.databinding.ItemCardBinding
import app.launch.OnboardingViewModel
import org.koin.android.ext.android.inject

class OnBoardingActivity : AppCompatActivity() {

    companion object
    /**
     * Inflated lazily, on first use in onCreate, once the layoutInflater is available.
     */
    private val binding by lazy {
        ItemCardBinding.inflate(layoutInflater)
    }
    private val tracker: OnboardingViewModel by inject()

    private fun createDashboardIntent() = Intent().also { intent ->
        intent.action = "com.motorola.welvozo.ACTION_DASHBOARD"
        intent.setPackage(packageName)
        // Copies the launching intent's extras so they reach the dashboard.
        intent.putExtras(getIntent())
    }

    private fun setupListeners() {
        binding.actionButton.setOnClickListener(::onContinueClicked)
    }

    private fun onContinueClicked(v: View) {
        tracker.completeOnboarding()
        startActivity(createDashboardIntent())
        // Finishing removes onboarding from the back stack, so Back from the dashboard does not
        // return here.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Lets content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setupListeners()
    }

}
