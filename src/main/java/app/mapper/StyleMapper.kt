/*
 * Converts image styles between ImageGenerationStyle and the UI ImageStyle by copying six fields.
 * Lists are converted only toward the UI model.
 */
package app.mapper

import app.imagegen4.ImageGenerationStyle
import app.generation.ui.ImageStyle

class StyleMapper {
    /**
     * The data field style becomes name, and image becomes imageResId.
     */
    private fun toStyleModel(style: ImageGenerationStyle) = ImageStyle(
        analyticsEventId = style.analyticsEventId,
        name = style.style,
        imageResId = style.image,
        additionalInstructions = style.additionalInstructions,
        negativePrompt = style.negativePrompt,
        description = style.description,
    )

    /**
     * Arguments are positional, so their order must match ImageGenerationStyle's constructor.
     */
    fun toStyleData(style: ImageStyle) = ImageGenerationStyle(
        style.analyticsEventId,
        style.name,
        style.imageResId,
        style.additionalInstructions,
        style.negativePrompt,
        style.description,
    )

    fun mapStyles(styles: List<ImageGenerationStyle>) =
        styles.map { toStyleModel(it) }
}
