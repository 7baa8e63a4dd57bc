package com.motorola.aicore.compatibility.model

/**
 * Carried by AiStatus.Incompatible. getModelFinalStatus sets SERVICE_DEPRECATED.
 */
enum class CompatibilityIssue {
    SERVICE_DEPRECATED, //Happens when the App service version is older than the SDK version
}
