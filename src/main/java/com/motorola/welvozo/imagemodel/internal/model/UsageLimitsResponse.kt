/*
 * Gson model of a usage-limits reply joining usage, optional quota and an unlimited flag.
 */
package com.motorola.welvozo.imagemodel.internal.model

import com.google.gson.annotations.SerializedName
import devicecheck.RegionCheck

data class UsageLimitsResponse(
    @SerializedName("usage") val usage: Usage,
    @SerializedName("quota")val quota: Quota?,
    @SerializedName("unlimited")val unlimited: Boolean
) {
    /**
     * Supported regions return current usage itself; otherwise unlimited yields Long.MAX_VALUE,
     * else max minus current (50 - 12 = 38), or 0 with no quota.
     */
    val remaining: Long
        get() = if (RegionCheck.isSupported()) {
            usage.current.toLong()
        } else if (unlimited) {
            Long.MAX_VALUE
        } else {
            quota?.let { it.max - usage.current }
        } ?: 0
}
