package usagelimit

import androidx.fragment.app.Fragment
import app.usagelimit.checkUsageLimits
import java.util.Date

/** [app.usagelimit.checkUsageLimits] for callers that pass the fragment first. */
fun checkUsageLimits(fragment: Fragment, credits: Long, resetDate: Date?, onContinue: () -> Unit) =
    fragment.checkUsageLimits(credits, resetDate, onContinue)
