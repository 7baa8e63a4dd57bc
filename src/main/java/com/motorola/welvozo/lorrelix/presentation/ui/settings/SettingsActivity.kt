/*
 * Builds the settings screen. On creation it writes a debug log line when AppLogger allows it,
 * turns on edge-to-edge drawing and calls logStart on a UsageLogger. It then hosts a Compose
 * navigation graph that starts at SettingsPage inside LorreLixTheme.
 */
package com.motorola.welvozo.lorrelix.presentation.ui.settings

import ai.operation.AppLogger
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.navigation.compose.rememberNavController
import analytics.UsageLogger
import app.theme.LorreLixTheme
import org.koin.android.ext.android.get
import settings.navigation.SettingsNavHost
import settings.navigation.SettingsPage

class SettingsActivity : ComponentActivity() {

    /**
     * Koin resolves this on first access. That first access is the logStart call, so the lookup
     * runs after super.onCreate.
     */
    private val viewModel: UsageLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<UsageLogger>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val tag = AppLogger.tag()
        if (AppLogger.isLoggable()) {
            Log.d(tag, "onCreate")
        }

        enableEdgeToEdge()

        viewModel.logStart()

        setContent {
            LorreLixTheme {
                val navController = rememberNavController()

                SettingsNavHost(
                    startDestination = SettingsPage,
                    navController = navController,
                )
            }
        }
    }

}
