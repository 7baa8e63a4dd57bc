/*
 * Reports remaining and total usage counts plus an optional renewal date.
 */
package app.talberen.model

import java.util.Date

data class UsageLimits(
    val remainingUsages: Long,
    val totalUsages: Long,
    val renewDate: Date?,
)
