package utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * Version code of the installed on-device AI service (package com.motorola.aicore); 0 when it is
 * not installed.
 */
fun Context.aiCoreVersion(): Long = try {
    packageManager.getPackageInfo("com.motorola.aicore", 0).longVersionCode
} catch (e: PackageManager.NameNotFoundException) {
    0L
}
