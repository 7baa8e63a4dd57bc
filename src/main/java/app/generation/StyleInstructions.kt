package app.generation

import androidx.annotation.StringRes

/**
 * The text resources of a picture style that go to the AI service with a prompt: its label, the
 * style instructions and the negative prompt.
 */
data class StyleInstructions(
    @StringRes val label: Int,
    @StringRes val additionalInstructions: Int,
    @StringRes val negativePrompt: Int,
) {
    /** Sent as the style argument. */
    @get:StringRes
    val styleRes: Int get() = additionalInstructions

    @get:StringRes
    val negativePromptRes: Int get() = negativePrompt

    /** Merged into the prompt for services too old to take a separate style. */
    @get:StringRes
    val descriptionRes: Int get() = additionalInstructions
}
