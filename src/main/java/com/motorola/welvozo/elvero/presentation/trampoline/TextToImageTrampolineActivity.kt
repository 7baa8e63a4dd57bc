package com.motorola.welvozo.elvero.presentation.trampoline

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ai.operation.AppLogger
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.texttoimage.TextToImageViewModel2 as TextToImageViewModel

/**
 * A trampoline activity responsible for initiating the Text-To-Image (Magic Canvas) feature.
 *
 * When an external application requests this feature, this activity is launched. Its primary
 * role is to:
 * 1.  Verify if the Text-To-Image feature is enabled and usable via [TextToImageViewModel].
 * 2.  If available, construct and launch the `com.motorola.welvozo.ACTION_MAGIC_CANVAS`
 *     intent, directing the user to the main Magic Canvas UI within this application.
 * 3.  If the feature is not available, it simply finishes, thus "cancelling" the flow
 *     initiated by the external app.
 *
 * This activity acts as a gateway, ensuring the target feature is available before proceeding.
 * It does not display any UI itself.
 */
class TextToImageTrampolineActivity : AppCompatActivity() {
    private val viewModel: TextToImageViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only launches carrying the package-name extra go on; any other launch closes this task
        // without opening anything.
        if (intent.hasExtra("com.motorola.welvozo.EXTRA_PACKAGE_NAME")) {
            val tag = AppLogger.tag
            if (AppLogger.isDebugEnabled) {
                Log.d(tag, "Received intent from external app.")
            }
            checkFeatureAvailability()
        } else {
            val tag = AppLogger.tag
            if (AppLogger.isDebugEnabled) {
                Log.d(tag, "No intent received from external app.")
            }
            finishAndRemoveTask()
        }
    }

    private fun checkFeatureAvailability() {
        // Tied to the activity lifecycle, so if the activity is destroyed before the check
        // returns, the coroutine is cancelled and nothing opens.
        lifecycleScope.launch {
            val isAvailable = viewModel.loadTextToImage()
            if (isAvailable) {
                val tag = AppLogger.tag
                if (AppLogger.isDebugEnabled) {
                    Log.d(tag, "Feature is available, starting the flow.")
                }
                openElveRo()
            } else {
                Log.e(AppLogger.tag, "Feature is not available, cancelling the flow.")
                finishAndRemoveTask()
            }
        }
    }

    private fun openElveRo() {
        val intent =
            Intent().apply {
                action = "com.motorola.welvozo.ACTION_MAGIC_CANVAS"
                // Limiting resolution to our own package keeps other apps from answering this
                // action.
                setPackage(applicationContext.packageName)
                // This task is removed right after, so the target needs a task of its own.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        startActivity(intent)
        // Finish only after starting, so this screen never remains in the back stack.
        finishAndRemoveTask()
    }
}
