/*
 * Reads the layout direction from the configuration to tell right-to-left layouts.
 */
package uiutils

import android.content.res.Resources
import android.view.View

/** Layout-direction check. */
object LocaleUtils {
    fun isLayoutRtl(resources: Resources): Boolean =
        resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
