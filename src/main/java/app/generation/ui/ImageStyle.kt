/*
 * Describes one selectable image style through string and drawable resource IDs, with an analytics
 * event ID. @Immutable lets Compose skip recomposing when an equal instance is passed.
 */
package app.generation.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable
import java.io.Serializable

@Immutable
data class ImageStyle(
    val analyticsEventId: String,
    @StringRes val name: Int,
    @DrawableRes val imageResId: Int,
    val selected: Boolean = false,
    @StringRes val additionalInstructions: Int,
    @StringRes val negativePrompt: Int,
    @StringRes val description: Int
) : Serializable {
    override fun toString(): String {
        return "ImageStyle(analyticsEventId=$analyticsEventId, name=$name, imageResId=$imageResId, isSelected=${selected}, additionalInstructions=$additionalInstructions, negativePrompt=$negativePrompt, description=$description)"
    }
}
