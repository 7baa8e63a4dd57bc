/*
 * Holds remaining and total usage counts, plus a renewal date that may be null.
 */
package verification.result

import java.util.Date

data class UsageLimits(
    val remainingUsages: Long,
    val totalUsages: Long,
    val renewDate: Date?,
)
