/*
 * In-session error detail: an integer type with optional message and data strings.
 */
package com.motorola.aicore.sdk.actionsearch

data class DialogueInSessionErrorData(
    val type: Int,
    val msg: String? = null,
    val data: String? = null
)
