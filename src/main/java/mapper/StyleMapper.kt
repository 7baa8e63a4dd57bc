package mapper

import app.image2.ImageGenerationStyle
import datasource.StylesDataSource

/**
 * Turns the sketch style table of [StylesDataSource] into the styles the sketch screens offer.
 */
class StyleMapper {
    fun map(styles: List<StylesDataSource.SketchStyle>): List<ImageGenerationStyle> = styles.map {
        ImageGenerationStyle(
            name = it.label,
            style = it.prompt,
            imageResId = it.thumbnail,
            negativePrompt = it.negativePrompt,
            additionalInstructions = it.instructions
        )
    }
}
