package app.imagegen4

import java.util.Date

/**
 * renewDate may be null; nothing here checks that remainingUsages stays within totalUsages.
 */
data class UsageLimits(
  val remainingUsages: Long,
  val totalUsages: Long,
  val renewDate: Date?,
)

/** The name the generation repository uses for [UsageLimits]. */
typealias UsageLimits2 = UsageLimits
