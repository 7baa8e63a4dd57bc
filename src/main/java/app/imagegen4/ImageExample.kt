package app.imagegen4

import androidx.annotation.DrawableRes

/** A sample picture and the prompt it was made from. */
data class ImageExample(val url: String, val description: String)

/** A prompt offered as an example, with the picture shown beside it. */
data class PromptExample(@DrawableRes val imageRes: Int, val prompt: String)
