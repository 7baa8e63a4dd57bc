package app.assist.remember

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log
import ai.operation.AppLogger

/**
 * Launches the "remember this" quick action.
 */
class RememberLauncher(private val context: Context) {

    /**
     * Attempts to launch the "remember this" quick action with the provided [text].
     *
     * @return A boolean indicating whether it was possible to launch
     * the quick action. Blank text is never sent and yields false.
     */
    fun rememberThis(text: String): Boolean {
        // Stays true unless no activity can handle the intent; blank text returns before this is
        // used.
        var success = true
        if (text.isBlank()) {
            Log.e(AppLogger.logTag(), "Couldn't launch remember this.")
            return false
        }

        Intent(REMEMBER_THIS_ACTION).apply {
            // The context may not be an Activity, and starting an activity from such a context
            // needs a new task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra(ACTION_TYPE_KEY, ACTION_TYPE_REMEMBER_THIS)
            putExtra(REMEMBER_THIS_TEXT, text)
            putExtra("ui_source", "PLAY_STUDIO")
        }.also { intent ->
            try {
                // Only ActivityNotFoundException is caught and turned into false; any other
                // exception propagates to the caller.
                context.startActivity(intent)
            } catch (error: ActivityNotFoundException) {
                Log.e(AppLogger.logTag(), "Cannot launch remember this activity.", error)
                success = false
            }
        }

        return success
    }

    companion object {
        private const val REMEMBER_THIS_ACTION = "com.motorola.uxcore.action.MOTO_AI_QUICK_ACTION"
        private const val ACTION_TYPE_KEY = "action_type"
        private const val ACTION_TYPE_REMEMBER_THIS = "ACTION_REMEMBER_THIS"
        private const val REMEMBER_THIS_TEXT = "remember_this_text"
    }
}
