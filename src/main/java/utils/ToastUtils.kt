package utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.util.Base64
import android.widget.Toast
import java.security.MessageDigest

/** Small lookups on the app's context, and short messages shown as a toast. */
object ToastUtils {
    fun connectivityManager(context: Context): ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun canResolveIntent(context: Context, intent: Intent): Boolean =
        context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()

    /** The SHA-256 of the app's signing certificate, Base64; empty when the package has none. */
    fun getAppInfo(context: Context): String {
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
        val cert = info.signingInfo?.apkContentsSigners?.firstOrNull() ?: return ""
        return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(cert.toByteArray()), Base64.NO_WRAP)
    }

    fun showToast(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(context, message, duration).show()
    }
}

fun Context.showToast(message: String) = ToastUtils.showToast(this, message)
