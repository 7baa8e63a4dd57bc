package app.image2

import java.util.Date

/**
 * Generations left for the sketch feature and when the count renews.
 */
data class UsageLimits(
    val remainingUsages: Long,
    val totalUsages: Long,
    val renewDate: Date?
)
