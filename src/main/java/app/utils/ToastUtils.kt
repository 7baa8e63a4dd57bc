package app.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

/** Gallery and intent checks of the dashboard drawer. */
object ToastUtils {
    /** The gallery app's version code, or null when it is not installed. */
    fun getGalleryId(context: Context): Long? = try {
        context.packageManager.getPackageInfo("com.motorola.cn.gallery", 0).longVersionCode
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /** True when some activity takes [intent]. */
    fun canHandle(context: Context, intent: Intent): Boolean =
        context.packageManager.resolveActivity(intent, 0) != null
}
