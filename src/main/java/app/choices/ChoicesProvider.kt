/*
 * Supplies a fixed, ordered list of four image generation styles through ChoicesSource, each built
 * from StyleConstants and ImageSources values that share a two-letter tag. The list is created
 * once, on the first request, and reused afterwards.
 */
package app.choices

import choices.ChoicesSource
import imagestyle.ImageGenerationStyle
import styledata.ImageSources
import styledata.StyleConstants

class ChoicesProvider : ChoicesSource {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build the list only
     * once.
     */
    private val choices by lazy {
        // Callers receive the entries in the order they are listed here.
        listOf(
            ImageGenerationStyle(
                styleTag = "wt",
                styleName = StyleConstants.wtStyleName,
                imagesPath = ImageSources.wtImagesPath,
                styleDescribePrompt = StyleConstants.wtDescribePrompt,
                defaultDescribePrompt = StyleConstants.wtDefaultPrompt
            ),
            ImageGenerationStyle(
                styleTag = "rl",
                styleName = StyleConstants.rlStyleName,
                imagesPath = ImageSources.rlImagesPath,
                styleDescribePrompt = StyleConstants.rlDescribePrompt,
                defaultDescribePrompt = StyleConstants.rlDefaultPrompt
            ),
            ImageGenerationStyle(
                styleTag = "sk",
                styleName = StyleConstants.skStyleName,
                imagesPath = ImageSources.skImagesPath,
                styleDescribePrompt = StyleConstants.skDescribePrompt,
                defaultDescribePrompt = StyleConstants.skDefaultPrompt
            ),
            ImageGenerationStyle(
                styleTag = "ab",
                styleName = StyleConstants.abStyleName,
                imagesPath = ImageSources.abImagesPath,
                styleDescribePrompt = StyleConstants.abDescribePrompt,
                defaultDescribePrompt = StyleConstants.abDefaultPrompt
            )
        )
    }

    /**
     * Returns the same cached list on every call; nothing here copies it.
     */
    override fun provideChoices(): List<ImageGenerationStyle> {
        return choices
    }
}
