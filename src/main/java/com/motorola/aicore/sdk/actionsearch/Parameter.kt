/*
 * Describes one named, typed parameter whose value alone can be reassigned after it is built.
 */
package com.motorola.aicore.sdk.actionsearch

data class Parameter(
    val name: String = "",
    val desc: String = "",
    val type: String = "",
    val required: Boolean = false,
    var value: String = ""
) {
}
