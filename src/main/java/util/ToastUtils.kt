package util

import android.content.Context
import android.content.pm.PackageManager

/** Device checks of the photo pickers. */
object ToastUtils {
    fun hasCamera(context: Context): Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
}
