package appinfo

import android.content.Context
import android.content.pm.PackageManager

/**
 * Version code of the on-device AI service (com.motorola.aicore) that the features call; 0 when it
 * is not installed.
 */
fun Context.getVersionCode(): Long = try {
    packageManager.getPackageInfo("com.motorola.aicore", 0).longVersionCode
} catch (e: PackageManager.NameNotFoundException) {
    0L
}
