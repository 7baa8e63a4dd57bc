package com.motorola.aicore.annotation

/**
 * Marks code whose rules mirror the AI service's side (message codes, status codes): both must
 * change together.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class HardCouplingLogic
