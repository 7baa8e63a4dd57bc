package utils

import android.content.Context
import android.content.pm.PackageManager

/** The installed version code of the on-device AI service, or -1 when it is not installed. */
fun Context.getVersionCode(): Long = try {
    packageManager.getPackageInfo(AI_SERVICE_PACKAGE, 0).longVersionCode
} catch (e: PackageManager.NameNotFoundException) {
    -1L
}

private const val AI_SERVICE_PACKAGE = "com.motorola.aicore"
