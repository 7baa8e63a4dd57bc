/*
 * Holds remaining and total usage counts as Long values, plus a nullable renewDate.
 */
package app.stylize

import java.util.Date

data class UsageLimits(val remainingUsages: Long, val totalUsages: Long, val renewDate: Date?)
