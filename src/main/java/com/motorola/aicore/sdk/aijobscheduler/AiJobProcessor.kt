/*
 * AiJobRequest writes these by name and reads them back with valueOf.
 */
package com.motorola.aicore.sdk.aijobscheduler

enum class AiJobProcessor {
    CPU,
    GPU,
    NPU,
}
