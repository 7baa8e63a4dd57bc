package utils

import android.content.Context
import app.util.versionCode

/** Version code of the installed AI service, -1 when it is not installed. */
fun Context.aiCoreVersion(): Long = versionCode
