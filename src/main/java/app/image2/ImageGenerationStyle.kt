package app.image2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A sketch style: its label, the style prompt sent with the sketch, its thumbnail, and the
 * instructions that go with the prompt.
 */
data class ImageGenerationStyle(
    @StringRes val name: Int,
    @StringRes val style: Int,
    @DrawableRes val imageResId: Int,
    @StringRes val negativePrompt: Int,
    @StringRes val additionalInstructions: Int
)
