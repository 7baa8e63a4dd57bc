/*
 * Copies the same five style fields between ImageGenerationStyle and ImageStyle, one at a time in
 * either direction. Only the conversion toward ImageStyle has a list form.
 */
package app.mapping

import app.image2.ImageGenerationStyle
import app.path.ImageStyle

/**
 * Maps between [ImageGenerationStyle] and [ImageStyle].
 */
class StyleMapper {

    /**
     * Private, so outside code reaches it only through toStyles.
     */
    private fun toStyle(value: ImageGenerationStyle): ImageStyle {
        return ImageStyle(
            name = value.name,
            style = value.style,
            imageResId = value.imageResId,
            negativePrompt = value.negativePrompt,
            additionalInstructions = value.additionalInstructions
        )
    }

    fun toModel(style: ImageStyle): ImageGenerationStyle {
        return ImageGenerationStyle(
            name = style.name,
            style = style.style,
            imageResId = style.imageResId,
            negativePrompt = style.negativePrompt,
            additionalInstructions = style.additionalInstructions
        )
    }

    fun toStyles(styles: List<ImageGenerationStyle>): List<ImageStyle> {
        return styles.map(::toStyle)
    }
}
