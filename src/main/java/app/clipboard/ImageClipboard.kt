package app.clipboard

import ai.operation.AppLogger
import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.util.Log
import utils.clipboardManager

//Creating a class for the Image Clipboard
class ImageClipboard(private val context: Context) {

    // Function to copy an image to the clipboard
    fun copyImage(imageUri: Uri?): Boolean {
     // A null URI returns false and leaves the clipboard unchanged. Otherwise the resolver lets
     // ClipData read the URI's MIME type, and the clip replaces the current one.
     return   if (imageUri != null) {
            // Get the ClipboardManager from the context
            val clipboardManager =
                context.clipboardManager


            // Create ClipData with the image URI
            val clipData = ClipData.newUri(context.contentResolver, null, imageUri)
            // Set the image clip to the clipboard
            clipboardManager.setPrimaryClip(clipData)
            // Success is logged only when AppLogger is enabled; the failure branch always logs.
            if (AppLogger.isEnabled) Log.d(AppLogger.tag, "Image copied successfully.")
            //copied successfully
            true

        } else {
            // Handle the case where the imageUri is null
            Log.e(AppLogger.tag, "Couldn't copy image to clipboard.")
            false
        }
    }
}
