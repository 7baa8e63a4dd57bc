package app.mapper2

import app.generation.UsageLimits
import app.imagegen4.UsageLimits2

/** Turns the service's usage allowance into the one text to image shows. */
internal class UsageLimitsMapper {
    fun mapUsageLimits(usageLimits: UsageLimits): UsageLimits2 =
        UsageLimits2(
            remainingUsages = usageLimits.remainingUsages,
            totalUsages = usageLimits.totalUsages,
            renewDate = usageLimits.renewDate,
        )
}
