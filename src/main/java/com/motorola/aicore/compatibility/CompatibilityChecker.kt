/*
 * Decides whether the on-device AI service can serve this SDK. At construction it checks whether
 * the service package answers the TEXT_SIMILARITY intent and, if so, caches that package's version
 * code, otherwise 0. getModelFinalStatus compares that cached version with each use case's
 * minimum, and isServiceAvailable resolves a use case's intent inside the same package.
 */
package com.motorola.aicore.compatibility

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.motorola.aicore.compatibility.model.CompatibilityIssue
import com.motorola.aicore.sdk.core.extensions.isServiceIntentCallable
import com.motorola.aicore.sdk.model.AiStatus
import com.motorola.aicore.sdk.model.ModelStatus
import com.motorola.aicore.sdk.model.UseCase

/**
 * Check if the current system supports the SDK for Edge AI and if its supported version of the service
 * is compatible with the supported SDK
 */
class CompatibilityChecker(
    private val context: Context) {

    /**
     * Computed once when the checker is built, so later changes to the installed service are not
     * reflected in this instance.
     */
    private val serviceVersionCode = if (isAiServicesInstalled()) {
        val packageInfo = context.packageManager.getPackageInfo(AI_CORE_PACKAGE, 0)
        packageInfo.longVersionCode
    } else { 0L }

    @SuppressLint("QueryPermissionsNeeded")
    private fun isAiServicesInstalled(): Boolean {
        return isServiceAvailable(UseCase.TEXT_SIMILARITY)
    }

    private fun isIntentCallable(action: String): Boolean {
        val intent = Intent(action).apply {
            setPackage(AI_CORE_PACKAGE)
        }
        return context.packageManager.isServiceIntentCallable(intent)
    }

    fun getModelFinalStatus(modelStatus: ModelStatus): ModelStatus {
        // Example: with the service absent the version is 0, so any use case whose minimum exceeds
        // 0 becomes Incompatible with SERVICE_DEPRECATED; otherwise the given status is returned
        // unchanged.
        if (serviceVersionCode < modelStatus.useCase.minSupportedVersionCode) {
            return ModelStatus(modelStatus.useCase,
                AiStatus.Incompatible(CompatibilityIssue.SERVICE_DEPRECATED)
            )
        }
        return modelStatus
    }

    fun isServiceAvailable(useCase: UseCase): Boolean {
        return isIntentCallable(useCase.intent)
    }

    companion object {
        private const val AI_CORE_PACKAGE = "com.motorola.aicore"
    }
}
