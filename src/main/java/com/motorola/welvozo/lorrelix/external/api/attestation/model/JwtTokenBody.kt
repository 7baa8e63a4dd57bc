/*
 * Groups serial number, certificates, app signature and package name; only certificates may be
 * null, and sdkVersion and platform fall back to "1" and "google" when not given.
 */
package com.motorola.welvozo.lorrelix.external.api.attestation.model

data class JwtTokenBody(
    val serialNumber: String,
    val certificates: List<String>?,
    val appSignature: String,
    val packageName: String,
    val sdkVersion: String = "1",
    val platform: String = "google"
)
