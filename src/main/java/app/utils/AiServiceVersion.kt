package app.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * Version code of the on-device AI service app (`com.motorola.aicore`) that the image features
 * compare with their minimum versions; 0 when it is not installed.
 */
fun Context.appVersion(): Long = try {
    packageManager.getPackageInfo("com.motorola.aicore", 0).longVersionCode
} catch (e: PackageManager.NameNotFoundException) {
    0L
}

/** Replaces the list's content with [items]. */
fun <T> MutableList<T>.updateWith(items: List<T>) {
    clear()
    addAll(items)
}
