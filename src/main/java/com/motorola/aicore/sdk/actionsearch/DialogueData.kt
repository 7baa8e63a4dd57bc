/*
 * Holds one dialogue result: its type, action data, optional response and error, and an integer
 * status.
 */
package com.motorola.aicore.sdk.actionsearch

data class DialogueData(
    val type: String,
    val data: List<ActionKBData> = emptyList(),
    val response: String? = null,
    val status: Int,
    val errorData: DialogueInSessionErrorData? = null
)
