/*
 * Hosts a Compose modal screen and wraps an analytics session around the activity's life. onCreate
 * may apply a dashboard theme chosen by the intent's source extra, draws edge to edge behind
 * transparent bars and starts the session. It then builds a PlaylistPrompt from the intent extras
 * and gives it to ModalScreen through a composition local. A back callback registered in onCreate
 * ends the session and removes the task, and onDestroy unregisters that same callback.
 */
package com.motorola.welvozo.lorrelix.presentation.ui.modal

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.view.WindowCompat
import com.motorola.welvozo.lorrelix.presentation.ui.model.NextMoveL2Data
import logging.DebugLog
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.playlist.prompt.LocalPlaylistPrompt
import app.playlist.prompt.PlaylistPrompt
import resources.Styles
import app.lorrelix.viewmodel.AnalyticsSessionViewModel

class ModalActivity : ComponentActivity() {

    /**
     * Koin resolves this lazily, so the same instance starts the session in onCreate and ends it
     * on back.
     */
    private val viewModel: AnalyticsSessionViewModel by viewModel<AnalyticsSessionViewModel>()

    /**
     * This is held in a field because unregistering in onDestroy needs the exact instance that was
     * registered.
     */
    private val backCallback = OnBackInvokedCallback {
        onBackInvoked()
    }

    private fun onBackInvoked() {
        val tag = DebugLog.tag()
        if (DebugLog.isEnabled()) {
            Log.d(tag, "backKeyInvokedDispatcher")
        }

        viewModel.endSession()
        // Besides finishing, this removes the whole task, so nothing of the modal stays behind in
        // recents.
        finishAndRemoveTask()
    }

    private fun applyDashboardTheme(intent: Intent?) {
        // A null intent or a missing extra gives null here, and the default theme stays in place.
        val source = intent?.getStringExtra(CWAI_SOURCE_EXTRA)
        if (source == SOURCE_DASHBOARD) {
            setTheme(Styles.dashboardTheme)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val tag = DebugLog.tag()
        if (DebugLog.isEnabled()) {
            Log.d(tag, "onCreate")
        }

        // Setting the theme before setContent means the composed content is created under it.
        applyDashboardTheme(intent)

        WindowCompat.setDecorFitsSystemWindows(window, false)
        val style = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
        // The same style is passed for both the status bar and the navigation bar.
        enableEdgeToEdge(style, style)
        viewModel.startSession()

        setContent {
            CompositionLocalProvider(
                LocalPlaylistPrompt provides buildModalParams(intent)
            ) {
                ModalScreen()
            }
        }

        onBackInvokedDispatcher.registerOnBackInvokedCallback(
            OnBackInvokedDispatcher.PRIORITY_DEFAULT,
            backCallback
        )
    }

    private fun buildModalParams(intent: Intent): PlaylistPrompt {
        // Only the presence of this key matters; its value is never read.
        val isActionL2 = intent.hasExtra("is_action_l2")
        val startedFromFloatingPrompt = intent.getStringExtra(CWAI_SOURCE_EXTRA) == FLOATING_PROMPT
        val tag = DebugLog.tag()
        if (DebugLog.isEnabled()) {
            Log.d(tag, "Magic playlist started from floatingPrompt? $startedFromFloatingPrompt")
        }
        val data = if (isActionL2) {
            val parseTag = DebugLog.tag()
            if (DebugLog.isEnabled()) {
                Log.d(parseTag, "Trying to parse NextMove L2 data")
            }
            // A missing summary or data extra becomes an empty string, while a missing title stays
            // null.
            val actionSummary: String = intent.getStringExtra("action_summary") ?: ""
            val actionData: String = intent.getStringExtra("action_data") ?: ""
            val promptData: String? = intent.getStringExtra("short title")
            NextMoveL2Data(
                actionSummary = actionSummary,
                actionData = actionData,
                promptData = promptData
            )
        } else {
            null
        }
        val dataTag = DebugLog.tag()
        if (DebugLog.isEnabled()) {
            Log.d(dataTag, "L2 data - $data")
        }
        // isActionL2 is true exactly when the is_action_l2 extra exists. For example, that extra
        // alone gives data with two empty strings and a null promptData, while no such extra gives
        // null data and null promptData.
        return PlaylistPrompt(
            intent = intent,
            initialPrompt = null,
            isActionL2 = data != null,
            startedFromFloatingPrompt = startedFromFloatingPrompt,
            promptData = data?.promptData,
            data = data
        )
    }

    override fun onDestroy() {
        val tag = DebugLog.tag()
        if (DebugLog.isEnabled()) {
            Log.d(tag, "onDestroy")
        }
        // This is unregistered before super.onDestroy, matching the registration in onCreate.
        onBackInvokedDispatcher.unregisterOnBackInvokedCallback(backCallback)
        super.onDestroy()
    }

    companion object {
        /**
         * One key serves both the dashboard theme check and the floating-prompt flag.
         */
        private const val CWAI_SOURCE_EXTRA = "com.motorola.welvozo.CWAI_SOURCE"
        private const val SOURCE_DASHBOARD = "DASHBOARD"
        private const val FLOATING_PROMPT = "FLOATING_PROMPT"
    }
}
