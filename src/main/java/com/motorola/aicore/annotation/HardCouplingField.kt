package com.motorola.aicore.annotation

/**
 * Marks a value that the AI service reads or writes under the same name or number: changing it on
 * one side breaks the other.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class HardCouplingField
