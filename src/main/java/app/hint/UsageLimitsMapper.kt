package app.hint

import app.generation.UsageLimits2
import app.stylize.UsageLimits

/** Maps the allowance the image stack reports to the one the style-sync screens check. */
class UsageLimitsMapper {
    fun map(limits: UsageLimits2): UsageLimits = UsageLimits(limits.remainingUsages, limits.totalUsages, limits.renewDate)
}
