/*
 * Gson reads a JSON error body into these classes: a nested "error" object with a code, a
 * description and a list of error strings.
 */
package com.motorola.welvozo.lorrelix.external.model

import com.google.gson.annotations.SerializedName

data class ErrorResponse(@SerializedName("error") val error: Error) {
    data class Error(
        @SerializedName("code") val code: Int,
        @SerializedName("description") val description: String,
        @SerializedName("errors") val errorList: List<String>
    )
}
