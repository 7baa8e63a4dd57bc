package app.generation

import androidx.annotation.StringRes

/**
 * The style part of a generation request: the style prompt, extra instructions and what to avoid,
 * each a string resource.
 */
data class StyleInstructions(
    @StringRes val label: Int,
    @StringRes val additionalInstructions: Int,
    @StringRes val negativePrompt: Int
)
