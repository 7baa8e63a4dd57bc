/*
 * Lists the summarization types. Every constant is annotated with HardCouplingField.
 */
package com.motorola.aicore.sdk.summarization

import com.motorola.aicore.annotation.HardCouplingField

enum class SummarizationType {
    @HardCouplingField
    AUDIO_TRANSCRIPTION,

    @HardCouplingField
    USER,

    @HardCouplingField
    NOTES,

    @HardCouplingField
    WEBSITE,

    @HardCouplingField
    USER_TEXT_PLUS_IMAGE_CAPTION,

    @HardCouplingField
    SMS
}
