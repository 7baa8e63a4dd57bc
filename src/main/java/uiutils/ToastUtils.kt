package uiutils

import android.content.Context
import android.content.Intent
import android.content.res.Configuration

/** Theme and intent checks for the dashboard screens. */
object ToastUtils {
    fun isDarkTheme(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES

    /** True when some activity takes [intent]. */
    fun isIntentResolvable(context: Context, intent: Intent): Boolean =
        intent.resolveActivity(context.packageManager) != null
}
