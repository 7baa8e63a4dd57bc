/*
 * Names the AI job kinds; AI_COLOR_TONE is the only one.
 */
package com.motorola.aicore.sdk.aijobscheduler

enum class AiJob {
    AI_COLOR_TONE
}
