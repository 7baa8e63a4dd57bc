/*
 * Error record with integer status and type codes plus an optional message.
 */
package com.motorola.aicore.sdk.actionsearch

data class DialogueErrorData(
    val status: Int,
    val type: Int,
    val msg: String? = null
)
