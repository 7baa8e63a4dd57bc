/*
 * Holds one non-nullable token string; the generated equals and copy work on that field alone.
 */
package com.motorola.welvozo.lorrelix.external.api.auth.model

data class AuthTokenResponse(
    val token: String
)
