/*
 * Lists three result codes; type and desc are constructor parameters only, not properties.
 */
package com.motorola.aicore.sdk.actionsearch

enum class resultType(type: Int, desc: String) {
    TYPE_SUCCESS(1, "success"),
    TYPE_FAILED(2, "failed"),
    TYPE_NEXT_ACTION(3, "next action")
}
