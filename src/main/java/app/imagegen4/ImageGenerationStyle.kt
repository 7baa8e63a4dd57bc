/*
 * Holds one generation style as resource ids for its label, image, prompt additions and
 * description, plus an analytics event id.
 */
package app.imagegen4

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ImageGenerationStyle(
  val analyticsEventId: String,
  @StringRes val style: Int,
  @DrawableRes val image: Int,
  @StringRes val additionalInstructions: Int,
  @StringRes val negativePrompt: Int,
  @StringRes val description: Int,
)
