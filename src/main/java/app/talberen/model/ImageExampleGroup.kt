/*
 * Holds the string and drawable resource IDs for one example image, with an optional title.
 */
package app.talberen.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ImageExampleGroup(
    @StringRes val title: Int?,
    @DrawableRes val image: Int,
    @StringRes val imageDescription: Int,
)
