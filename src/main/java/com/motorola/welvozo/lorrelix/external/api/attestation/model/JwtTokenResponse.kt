/*
 * Wraps one token string, and instances compare by that value as a data class.
 */
package com.motorola.welvozo.lorrelix.external.api.attestation.model

data class JwtTokenResponse(
    val token: String
)
