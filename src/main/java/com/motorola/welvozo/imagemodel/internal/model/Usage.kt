/*
 * Gson model of usage: a current count plus optional billing-cycle and renewal dates, the latter
 * also read from key renewDate.
 */
package com.motorola.welvozo.imagemodel.internal.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Usage(
    @SerializedName("current") val current: Int,
    @SerializedName("billingCycle") val billingCycle: Date?,
    @SerializedName(value = "renewData", alternate = ["renewDate"]) val renewData: Date?
)
