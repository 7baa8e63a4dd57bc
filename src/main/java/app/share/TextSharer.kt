/*
 * Opens the system share chooser for plain text and reports whether it did.
 */
package app.share

import android.content.Context
import android.content.Intent
import android.util.Log
import app.logging.AppLog

class TextSharer(private val context: Context) {

    fun shareText(text: String): Boolean {
        var textShared = false
        // Empty or whitespace-only text is logged and returns false without starting anything.
        if (!text.isBlank()) {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, text)
            }
            val chooser = Intent.createChooser(shareIntent, null)
            // Needed because the context may not be an Activity, and starting an activity from
            // outside one requires a new task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(chooser)
            textShared = true
        } else {
            Log.e(AppLog.tag(), "Couldn't share this text.")
        }
        return textShared
    }

    companion object
}
