/*
 * Describes a use case; version defaults to "unknown" and loginRequired to false.
 */
package com.motorola.aicore.sdk.model

data class UseCaseInfo(val useCase: UseCase, val version: String = "unknown",
                       val loginRequired: Boolean = false)
