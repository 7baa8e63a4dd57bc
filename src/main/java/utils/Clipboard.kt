package utils

import android.content.ClipboardManager
import android.content.Context

/** The system clipboard service. */
val Context.clipboardManager: ClipboardManager
    get() = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
