/*
 * Pairs two drawable resources with an optional string resource title, which defaults to null.
 */
package ui.content

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ImageExampleGroup(
    @DrawableRes val imageDescription: Int,
    @DrawableRes val image: Int,
    @StringRes val title: Int? = null,
)
