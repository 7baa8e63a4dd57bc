/*
 * Answers per-use-case status and info queries by first asking CompatibilityChecker whether the AI
 * service is usable for that use case, and only then reading AiContentProvider. A matching status
 * row is passed through getModelFinalStatus before it is returned. Job id requests go straight to
 * the content provider without that check.
 */
package com.motorola.aicore.sdk.provider

import android.content.Context
import com.motorola.aicore.compatibility.CompatibilityChecker
import com.motorola.aicore.sdk.model.AiStatus
import com.motorola.aicore.sdk.model.ModelStatus
import com.motorola.aicore.sdk.model.UseCase
import com.motorola.aicore.sdk.model.UseCaseInfo

internal class AiServiceDataProvider(private val context: Context) {

    companion object {
        internal const val AI_SERVICES_PACKAGE: String = "com.motorola.aicore"
    }

    private val contentProvider = AiContentProvider(context)

    private val compatibilityChecker = CompatibilityChecker(context)

    fun getModelStatus(useCase: UseCase): ModelStatus {
        return if (compatibilityChecker.isServiceAvailable(useCase)) {
            contentProvider.readStatusList(useCase).find { status ->
                status.useCase == useCase
            }?.let { compatibilityChecker.getModelFinalStatus(it) }
                ?: ModelStatus(useCase, AiStatus.Unavailable)
        } else {
            ModelStatus(useCase, AiStatus.ServiceUnavailable)
        }
    }

    fun getNewJobId(): Long {
        return contentProvider.getNewJobId()
    }

    fun getUseCaseInfo(useCase: UseCase): UseCaseInfo {
        return if (compatibilityChecker.isServiceAvailable(useCase)) {
            contentProvider.readVersionList(useCase).find { status ->
                status.useCase == useCase
            } ?: UseCaseInfo(useCase)
        } else {
            UseCaseInfo(useCase)
        }
    }

}
