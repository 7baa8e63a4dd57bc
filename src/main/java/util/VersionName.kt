package util

import android.content.Context

/** The app's version name from its package info, or an empty string when it can't be read. */
fun getVersionName(context: Context): String =
    runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull() ?: ""
