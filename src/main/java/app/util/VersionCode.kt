package app.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * This app's own version code (0 if the package manager does not know it).
 */
val Context.versionCode: Long
    get() = try {
        packageManager.getPackageInfo(packageName, 0).longVersionCode
    } catch (e: PackageManager.NameNotFoundException) {
        0L
    }
