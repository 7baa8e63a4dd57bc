/*
 * Data holder that Gson fills from the JSON keys current, billingCycle and renewDate.
 */
package com.motorola.welvozo.playlistmodel.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class UsageInfo(
    @SerializedName("current") val current: Long,
    @SerializedName("billingCycle") val billingCycle: String,
    @SerializedName("renewDate") val renewDate: Date
)
