/*
 * Holds a single nounce string; as a data class, two instances are equal when their strings match.
 */
package com.motorola.welvozo.lorrelix.external.api.attestation.model

data class AuthNounceResponse(
    val nounce: String
)
