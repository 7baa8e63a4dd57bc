package utils

import android.content.ClipboardManager
import android.content.Context

/** The system clipboard. */
val Context.clipboardManager: ClipboardManager
    get() = getSystemService(ClipboardManager::class.java)!!
