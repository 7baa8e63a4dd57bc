package utils

import android.content.Context

/** Version code of the installed AI service, -1 when it is not installed (see [getVersionCode]). */
fun Context.aiCoreVersion(): Long = getVersionCode()
