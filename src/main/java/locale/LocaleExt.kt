package locale

import android.content.res.Resources
import android.view.View

/** True when the resources lay out right to left. */
val Resources.isRtl: Boolean get() = configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
