/*
 * Models the outcome of an API call. Success may wrap an APIResponse, two singleton objects mark
 * login expiration and connection failure, and Failure holds a code with optional details.
 */
package com.motorola.welvozo.lorrelix.repository.model

sealed class APIResult {

    data class Success(
        val response: APIResponse? = null
    ) : APIResult()

    object LoginExpiration : APIResult()

    object ConnectionFailure : APIResult()

    data class Failure(
        val code: Int,
        val description: String? = null,
        val errorList: List<String?>? = null,
        val extras: Map<String, Any> = emptyMap()
    ) : APIResult() {

        /**
         * Leaves out extras, and a null errorList prints as empty brackets.
         */
        override fun toString(): String {
            return "Failure (code=$code, description=$description, errorList=[${errorList?.joinToString(",") ?: ""}])"
        }
    }

    override fun toString(): String = this::class.simpleName ?: super.toString()

}
