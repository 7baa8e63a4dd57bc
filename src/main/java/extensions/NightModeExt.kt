package extensions

import android.content.res.Configuration
import androidx.fragment.app.Fragment

/** True when the fragment's resources are in night (dark) mode. */
fun Fragment.isNightMode(): Boolean =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
