package app.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A picture style as the app stores it: its label, sample image and the texts sent with a prompt. */
data class ImageGenerationStyle(
    val analyticsEventId: String,
    @StringRes val style: Int,
    @DrawableRes val image: Int,
    @StringRes val additionalInstructions: Int,
    @StringRes val negativePrompt: Int,
    @StringRes val description: Int,
)
