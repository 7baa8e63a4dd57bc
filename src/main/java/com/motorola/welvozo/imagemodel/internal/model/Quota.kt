/*
 * Gson model for a quota object carrying only its max limit.
 */
package com.motorola.welvozo.imagemodel.internal.model

import com.google.gson.annotations.SerializedName

data class Quota(
    @SerializedName("max") val max: Long
)
