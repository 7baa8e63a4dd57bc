/*
 * A key with a nullable value and an integer type that defaults to zero.
 */
package com.motorola.aicore.sdk.actionsearch

data class Kv(
    val key: String,
    val value: String?,
    val type: Int = 0
)
