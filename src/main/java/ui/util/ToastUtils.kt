package ui.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/** Intent helpers the image features share: who can answer an intent, and read grants for them. */
object ToastUtils {
    /** True when some activity answers [intent]. */
    fun canResolveIntent(context: Context, intent: Intent): Boolean =
        context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()

    /** Lets every activity that answers [intent] read [uri]. */
    fun grantUriPermission(context: Context, intent: Intent, uri: Uri) {
        context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).forEach {
            context.grantUriPermission(it.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }
}
