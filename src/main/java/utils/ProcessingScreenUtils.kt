package utils

import android.content.Context
import android.content.res.Configuration

/** Theme checks of the processing screens. */
object ThemeUtils {
    fun isLightTheme(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES
}
