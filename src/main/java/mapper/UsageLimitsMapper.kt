package mapper

import app.generation.UsageLimits2
import app.image2.UsageLimits

/**
 * Maps the usage limits the image stack reports to the ones the sketch screens check; null stays
 * null (no limits known yet).
 */
class UsageLimitsMapper {
    fun map(limits: UsageLimits2?): UsageLimits? =
        limits?.let { UsageLimits(it.remainingUsages, it.totalUsages, it.renewDate) }
}
