/*
 * Immutable snapshot of how many usages remain out of the total, with a renewal date that may be
 * null.
 */
package app.generation

import java.util.Date

data class UsageLimits2(
    val remainingUsages: Long,
    val totalUsages: Long, val renewDate: Date?) {
    /**
     * Prints the alias name UsageLimits, not the UsageLimits2 label a data class would generate.
     */
    override fun toString(): String {
        return "UsageLimits(remainingUsages=$remainingUsages, totalUsages=$totalUsages, renewDate=$renewDate)"
    }
}

/** The name most callers use for [UsageLimits2]. */
typealias UsageLimits = UsageLimits2
