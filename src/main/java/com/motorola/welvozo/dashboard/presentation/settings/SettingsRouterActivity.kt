/*
 * Sends a Settings entry straight on to the onboarding router: onCreate starts
 * OnBoardingRouterActivity in a new task, logs and swallows the error if it cannot be resolved,
 * and finishes itself either way, so this activity never shows its own UI.
 */
package com.motorola.welvozo.dashboard.presentation.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import ai.operation.AppLogger
import com.motorola.welvozo.dashboard.presentation.onboard.ui.OnBoardingRouterActivity

class SettingsRouterActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AppLogger.isDebugEnabled) {
            Log.d(AppLogger.TAG, "Starting Image Studio from Settings.")
        }

        try {
            val creationIntent = Intent(this, OnBoardingRouterActivity::class.java)
            creationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(creationIntent)
        } catch (e: ActivityNotFoundException) {
            Log.e(AppLogger.TAG, "SettingsRouterActivity not found $e")
        }
        // Runs after a failed launch too, so this empty screen never lingers.
        finish()
    }
}
