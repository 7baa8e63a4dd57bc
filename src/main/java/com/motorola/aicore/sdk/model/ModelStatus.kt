/*
 * Pairs a use case with its current AiStatus.
 */
package com.motorola.aicore.sdk.model

data class ModelStatus(val useCase: UseCase, val status: AiStatus)
