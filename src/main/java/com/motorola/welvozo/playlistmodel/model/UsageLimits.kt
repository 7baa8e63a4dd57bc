/*
 * Pairs the remaining and total usage counts with the date they renew.
 */
package com.motorola.welvozo.playlistmodel.model

import java.util.Date

data class UsageLimits(val remainingUsages: Long, val totalUsages: Long, val renewDate: Date)
