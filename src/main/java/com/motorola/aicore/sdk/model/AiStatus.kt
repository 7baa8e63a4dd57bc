/*
 * Status of an AI feature: six fixed states as singletons, plus Incompatible, which carries the
 * CompatibilityIssue.
 */
package com.motorola.aicore.sdk.model

import com.motorola.aicore.compatibility.model.CompatibilityIssue

sealed class AiStatus {
    object ServiceUnavailable : AiStatus()
    object Uninstalled : AiStatus()
    object Downloading : AiStatus()
    object Available : AiStatus()
    object Unknown : AiStatus()
    object Unavailable : AiStatus()

    data class Incompatible(val issue: CompatibilityIssue) : AiStatus()
}
