package ui.content

import androidx.annotation.StringRes

/**
 * The title is required, while a null subtitle means there is none.
 */
data class TextToStickerHint(
    @StringRes val title: Int,
    @StringRes val subtitle: Int?,
)
