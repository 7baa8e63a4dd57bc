/*
 * Two action-search outcomes, each paired with a lowercase status string.
 */
package com.motorola.aicore.sdk.actionsearch

enum class ActionSearchOutputStatus (val status: String) {
    STATUS_FAILED("failed"),
    STATUS_COMPLETE("complete")
}
