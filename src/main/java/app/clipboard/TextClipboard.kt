package app.clipboard

import ai.operation.AppLogger
import android.content.ClipData
import android.content.Context
import android.util.Log
import utils.clipboardManager

// Creating a class for the Text Clipboard
class TextClipboard(private val context: Context) {

    // Function to copy text to the clipboard
    fun copyText(text: String): Boolean {
     // Empty or whitespace-only text returns false, and the clipboard keeps its current clip.
     return   if (text.isBlank()) {
            // Handle the case where the text is blank
            Log.e(AppLogger.tag, "Couldn't copy text to clipboard.")
            false
        } else {
            // Get the ClipboardManager from the context
            val clipboardManager =
                context.clipboardManager

            // Create ClipData with the specified text
            val clipData = ClipData.newPlainText(null, text)

            // Set the text clip to the clipboard
            clipboardManager.setPrimaryClip(clipData)
            //copied successfully
            if (AppLogger.isEnabled) Log.d(AppLogger.tag, "Text copied successfully.")
            // The clip has no label and replaces whatever was on the clipboard.
            true


        }
    }
}
