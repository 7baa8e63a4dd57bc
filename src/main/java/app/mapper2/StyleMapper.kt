/*
 * Converts data-layer styles into imagegen4 styles by copying all six fields unchanged. It also
 * turns one chosen imagegen4 style into the StyleInstructions that are passed on with a generation
 * request. The two directions are independent and share no state.
 */
package app.mapper2

import app.data.ImageGenerationStyle
import app.generation.StyleInstructions

internal class StyleMapper {

    fun mapStyles(styles: List<ImageGenerationStyle>): List<app.imagegen4.ImageGenerationStyle> =
        styles.map(::mapStyle)

    private fun mapStyle(style: ImageGenerationStyle): app.imagegen4.ImageGenerationStyle =
        app.imagegen4.ImageGenerationStyle(
            analyticsEventId = style.analyticsEventId,
            style = style.style,
            image = style.image,
            additionalInstructions = style.additionalInstructions,
            negativePrompt = style.negativePrompt,
            description = style.description,
        )

    /**
     * Null input gives null. Only style (as label), additional instructions and negative prompt
     * carry over; image, description and analyticsEventId are dropped.
     */
    fun toStyle(imageGenerationStyle: app.imagegen4.ImageGenerationStyle?): StyleInstructions? =
        imageGenerationStyle?.let {
            StyleInstructions(
                label = it.style,
                additionalInstructions = it.additionalInstructions,
                negativePrompt = it.negativePrompt,
            )
        }
}
